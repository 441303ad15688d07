/*
 * Serves the ask-the-doctor routes from lists kept in StandInServer.store: register binds each
 * path on the Router to a lambda or helper that reads the Req's parameters and returns a J
 * response object. Questions and comments are tied by question_id: ask turns away an empty or
 * repeated question, and answer lets only the asker or a user whose identity is "D" reply. answer
 * numbers each reply one floor past the highest existing one and sets the other party's
 * new-comment flag, which cancelMark clears. Deleting a question or changing its visibility passes
 * the login and ownership checks in own, and deleting a question also removes its comments. Praise
 * and favourites are kept through StudyApi.has and StudyApi.mark, and praise_num only rises when
 * the user had not yet liked the question and the mark succeeded. Question lists are sorted
 * highest id first and paged with PAGE, and doctors are the users whose identity is "D".
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server (see StandInServer): Ask-the-doctor: questions, comments (answers), praise,
 * visibility, favourites, complaints, doctors.
 */
final class QuestionApi {
    private static final int PAGE = 10, SAME_QUESTION = -14, USER_COMPLAINT = -13, HAS_DEL = -19, NO_ACCESS = -28;

    private QuestionApi() {
    }

    private static JsonArray questions() {
        return StandInServer.store.list("questions");
    }

    private static JsonArray comments() {
        return StandInServer.store.list("questionComments");
    }

    static void register(Router r) {
        r.on("* doctor/question/list", q -> {
            String user = q.p("username");
            return list(q, x -> q.i("type", 0) == 1 ? J.s(x, "username").equals(user) : J.i(x, "vision") == 1);
        });
        r.on("* doctor/question/forDoctor", q -> list(q, x -> J.s(x, "doctor_id").equals(q.p("username"))));
        r.on("* doctor/question/answer", q -> list(q, x -> J.first(comments(), c -> J.s(c, "question_id").equals(J.s(x, "id"))
                && J.s(c, "username").equals(q.p("username"))) != null));
        r.on("* doctor/question/famous", q -> list(q, x -> J.s(x, "doctor_id").equals(q.p("doctorid"))
                && (J.i(x, "vision") == 1 || J.s(x, "username").equals(q.p("username")))));
        r.on("* doctor/question/add", QuestionApi::ask);
        r.on("* doctor/question/del", q -> own(q, q.p("questionid"), x -> {
            questions().remove(x);
            J.remove(comments(), c -> J.s(c, "question_id").equals(J.s(x, "id")));
        }));
        r.on("* doctor/question/cancelMark", q -> {
            JsonObject x = J.byId(questions(), q.p("questionid"));
            if (x == null) {
                return J.err(HAS_DEL, "提问已删除");
            }
            x.addProperty(q.has("cancleDoctor") ? "doctorHasNewComment" : "hasnewcomment", 0);
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("* doctor/question/setVisibility", q -> own(q, q.p("questionid"), x -> x.addProperty("vision", q.i("vision", 1))));
        r.on("* doctor/question/hasNewCmt", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : J.where(questions(), x -> (J.s(x, "username").equals(q.p("username")) && J.i(x, "hasnewcomment") == 1)
                    || (J.s(x, "doctor_id").equals(q.p("username")) && J.i(x, "doctorHasNewComment") == 1))) {
                out.add(J.obj("questionid", J.s(x, "id")));
            }
            return J.ok(out);
        });
        r.on("* doctor/question/praise", q -> {
            JsonObject x = J.byId(questions(), q.p("questionid"));
            if (x == null) {
                return J.err(HAS_DEL, "提问已删除");
            }
            boolean had = StudyApi.has("likes", q.uid(), "question", J.s(x, "id"));
            JsonObject res = StudyApi.mark(q, "likes", "question", J.s(x, "id"), true);
            if (!had && J.i(res, "error") == 0) {
                x.addProperty("praise_num", J.i(x, "praise_num") + 1);
            }
            return res;
        });
        r.on("* doctor/question/recordAskTime", q -> {
            StandInServer.store.list("askTimes").add(J.obj("username", q.p("username"), "doctorid", q.p("doctorid"), "day", J.today()));
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("* doctor/question/canAsk", q -> {
            JsonObject d = StandInServer.store.user(q.p("doctorid"));
            int asked = J.where(StandInServer.store.list("askTimes"), a -> J.s(a, "username").equals(q.p("username"))
                    && J.s(a, "doctorid").equals(q.p("doctorid")) && J.s(a, "day").equals(J.today())).size();
            return d == null ? J.err(-2, "医生不存在") : J.obj("error", 0, "msg", "ok", "limit_num", J.i(d, "limited_number"), "hasAsk", asked);
        });
        r.on("* doctor/question/cmt/list", q -> {
            List<JsonObject> all = J.where(comments(), c -> J.s(c, "question_id").equals(q.p("question_id")));
            all.sort(Comparator.comparingInt((JsonObject c) -> J.i(c, "floor")).reversed());
            return J.ok(J.page(all, q.i("page", 0), 0, PAGE));
        });
        r.on("* doctor/question/cmt/add", QuestionApi::answer);
        r.on("* doctor/question/cmt/delete", q -> {
            JsonObject c = J.byId(comments(), q.p("commentid"));
            if (q.user == null) {
                return J.notLogon();
            }
            if (c == null || !J.s(c, "username").equals(q.uid())) {
                return J.err(NO_ACCESS, "评论不存在或不是您的");
            }
            comments().remove(c);
            JsonObject x = J.byId(questions(), J.s(c, "question_id"));
            if (x != null) {
                x.addProperty("comment_num", Math.max(0, J.i(x, "comment_num") - 1));
            }
            return J.obj("error", 0, "msg", "已删除");
        });
        // favourites
        r.on("* doctor/question/fav/add", q -> J.byId(questions(), q.p("question_id")) == null ? J.err(HAS_DEL, "提问已删除")
                : StudyApi.mark(q, "favorites", "question", q.p("question_id"), true));
        r.on("* doctor/question/delete", q -> StudyApi.mark(q, "favorites", "question", q.p("question_id"), false));
        r.on("* doctor/question/get", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            return favourites(q, J.where(questions(), x -> StudyApi.has("favorites", q.uid(), "question", J.s(x, "id"))));
        });
        r.on("* doctor/question/fav/search", q -> favourites(q, J.where(questions(),
                x -> J.i(x, "vision") == 1 && !q.p("keyWord").isEmpty() && J.s(x, "content").contains(q.p("keyWord")))));
        r.on("* story/thread/favorites", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            JsonArray out = new JsonArray();
            for (JsonObject[] f : StudyApi.favourites(q.uid(), "thread", "threads")) {
                if (J.s(f[1], "subject").contains(q.p("keyWord"))) {
                    out.add(f[1]);
                }
            }
            return J.obj("error", 0, "msg", "ok", "threadList", out);
        });
        r.on("POST doctor/question/fav/sync", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            J.remove(StandInServer.store.list("favorites"), f -> J.s(f, "uid").equals(q.uid()) && "question".equals(J.s(f, "target_type")));
            for (JsonElement id : JsonParser.parseString(q.p("data").isEmpty() ? "[]" : q.p("data")).getAsJsonArray()) {
                StudyApi.mark(q, "favorites", "question", id.getAsString(), true);
            }
            return J.obj("error", 0, "msg", "ok");
        });
        // complaints
        r.on("* doctor/complaints/add", q -> {
            if (q.p("reason").trim().isEmpty()) {
                return J.err(-1, "请填写投诉原因");
            }
            StandInServer.store.list("complaints").add(J.obj("username", q.p("username"), "reason", q.p("reason"),
                    "questionid", q.p("questionid"), "time", J.now()));
            return J.obj("error", 0, "msg", "投诉已提交");
        });
        r.on("* doctor/complaints/check", q -> {
            JsonObject c = J.first(StandInServer.store.list("complaints"), x -> J.s(x, "username").equals(q.p("username")));
            return c == null ? J.obj("error", 0, "msg", "") : J.err(USER_COMPLAINT, "您的投诉（" + J.s(c, "reason") + "）正在处理中");
        });
        r.on("* doctor/complaints/delete", q -> {
            J.remove(StandInServer.store.list("complaints"), x -> J.s(x, "username").equals(q.p("username")));
            return J.obj("error", 0, "msg", "ok");
        });
        // doctors
        r.on("* doctor/serviceList", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : doctors()) {
                if (J.i(d, "in_service") == 1) {
                    out.add(J.obj("username", J.s(d, "uid"), "nickname", J.s(d, "nickname"), "telephone", J.s(d, "telephone")));
                }
            }
            return out;
        });
        r.on("* doctor/justCalled", q -> {
            StandInServer.store.list("calls").add(J.obj("doctor", q.p("doctorID"), "len", q.i("len", 0), "u", q.p("u"), "time", J.now()));
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("* doctor/getInfById", q -> {
            JsonObject d = StandInServer.store.user(q.p("uid"));
            return d == null || !"D".equals(J.s(d, "identity")) ? J.err(-2, "不是医生") : J.obj("error", 0, "msg", "ok", "inf", datum(d));
        });
        r.on("* doctor/getInf", q -> {
            JsonObject a = J.first(StandInServer.store.list("doctorApplies"), x -> J.s(x, "username").equals(q.p("uid")));
            return a == null ? J.err(-1, "没有申请记录") : J.obj("error", 0, "msg", "ok", "inf", a);
        });
        r.on("* doctor/applyFor", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            J.remove(StandInServer.store.list("doctorApplies"), x -> J.s(x, "username").equals(q.uid()));
            StandInServer.store.list("doctorApplies").add(J.obj("username", q.uid(), "status", 0, "rank", 0, "reason", "",
                    "create_time", J.now(), "verify_time", ""));
            return J.obj("error", 0, "msg", "申请已提交");
        });
        r.on("* doctor/updateInf", q -> {
            if (q.user == null || !q.uid().equals(q.p("uid"))) {
                return J.notLogon();
            }
            q.user.addProperty("begoodat", q.p("begoodat"));
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("* mobile/doctor/updateDoctorService.php", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            q.user.addProperty("in_service", q.i("in_service", 0));
            return J.obj("error", 0, "msg", "ok");
        });
        // the doctor's page (AboutTeacherActivity's WebView) from the doctor's stored datum
        r.on("* doctor/famousInf", q -> {
            JsonObject d = AccountApi.find(q.p("username"));
            if (d == null || !"D".equals(J.s(d, "identity"))) {
                return StandInServer.Res.html("<html><body><p>医生不存在</p></body></html>").status(404);
            }
            return StandInServer.Res.html("<html><head><meta charset=\"utf-8\"><title>" + J.s(d, "nickname") + "</title></head><body><h3>"
                    + J.s(d, "nickname") + "</h3><p>擅长：" + J.s(d, "begoodat") + "</p><p>" + J.s(d, "introduction") + "</p><p>"
                    + J.s(d, "production") + "</p></body></html>");
        });
        r.on("* doctor/famousList", q -> {
            List<JsonObject> all = doctors();
            all.sort(Comparator.comparingInt((JsonObject d) -> J.i(d, "rank")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject d : J.page(all, q.i("page", 0), 0, PAGE)) {
                out.add(datum(d));
            }
            return J.ok(out);
        });
    }

    private static List<JsonObject> doctors() {
        return J.where(StandInServer.store.list("users"), u -> "D".equals(J.s(u, "identity")));
    }

    private static JsonObject datum(JsonObject d) {
        return J.obj("username", J.s(d, "uid"), "nickname", J.s(d, "nickname"), "begoodat", J.s(d, "begoodat"),
                "introduction", J.s(d, "introduction"), "production", J.s(d, "production"), "rank", J.i(d, "rank"),
                "limited_number", J.i(d, "limited_number"), "in_service", J.i(d, "in_service"), "headicon_url", J.s(d, "headicon_url"));
    }

    private static Object list(Req q, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> all = J.where(questions(), keep);
        all.sort(Comparator.comparingInt((JsonObject x) -> J.i(x, "id")).reversed());
        return J.ok(J.page(all, q.i("page", 0), 0, PAGE));
    }

    private static Object favourites(Req q, List<JsonObject> found) {
        JsonArray out = new JsonArray();
        for (JsonObject x : J.page(found, q.i("page", 0), 0, PAGE)) {
            JsonObject o = x.deepCopy();
            o.addProperty("question_id", J.s(x, "id"));
            o.addProperty("detail", x.toString());
            out.add(o);
        }
        return J.obj("error", 0, "msg", "ok", "questionList", out);
    }

    private static Object own(Req q, String id, java.util.function.Consumer<JsonObject> change) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject x = J.byId(questions(), id);
        if (x == null) {
            return J.err(HAS_DEL, "提问已删除");
        }
        if (!J.s(x, "username").equals(q.uid())) {
            return J.err(NO_ACCESS, "不是您的提问");
        }
        change.accept(x);
        return J.obj("error", 0, "msg", "ok");
    }

    private static Object ask(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        String content = q.p("content").trim();
        if (content.isEmpty() && q.i("haspicture", 0) == 0 && q.i("hasrecord", 0) == 0) {
            return J.err(-1, "提问内容为空");
        }
        if (J.first(questions(), x -> J.s(x, "username").equals(q.uid()) && J.s(x, "content").equals(content)) != null) {
            return J.err(SAME_QUESTION, "请不要重复提问");
        }
        String doctor = q.p("doctorid");
        JsonObject x = J.obj("id", StandInServer.store.nextId("questions"), "username", q.uid(), "content", content,
                "haspicture", q.i("haspicture", 0), "hasrecord", q.i("hasrecord", 0), "picture_url", "", "record_url", "",
                "comment_num", 0, "praise_num", 0, "create_time", J.now(), "hasnewcomment", 0, "doctorHasNewComment", doctor.isEmpty() ? 0 : 1,
                "vision", q.i("vision", 1), "fixed_doctor", doctor.isEmpty() ? "0" : "1", "doctor_id", doctor.isEmpty() ? "0" : doctor, "score", 0);
        questions().add(x);
        JsonObject out = x.deepCopy();
        out.addProperty("error", 0);
        out.addProperty("msg", "提问成功");
        return out;
    }

    private static Object answer(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject x = J.byId(questions(), q.p("question_id"));
        if (x == null) {
            return J.err(HAS_DEL, "该提问已被删除");
        }
        boolean owner = J.s(x, "username").equals(q.uid());
        boolean doctor = "D".equals(J.s(q.user, "identity"));
        if (!owner && !doctor) {
            return J.err(NO_ACCESS, "只有提问者和医生可以回复");
        }
        int floor = 1;
        for (JsonObject old : J.where(comments(), c -> J.s(c, "question_id").equals(J.s(x, "id")))) {
            floor = Math.max(floor, J.i(old, "floor") + 1);
        }
        JsonObject c = J.obj("id", StandInServer.store.nextId("questionComments"), "question_id", J.s(x, "id"), "username", q.uid(),
                "nickname", J.s(q.user, "nickname"), "headicon_url", J.s(q.user, "headicon_url"), "content", q.p("content"),
                "haspicture", q.i("haspicture", 0), "hasrecord", q.i("hasrecord", 0), "picture_url", "", "record_url", "",
                "create_time", J.now(), "is_doctor", doctor ? 1 : 0, "vision", J.i(x, "vision"), "floor", floor);
        comments().add(c);
        x.addProperty("comment_num", J.i(x, "comment_num") + 1);
        x.addProperty(owner ? "doctorHasNewComment" : "hasnewcomment", 1);
        JsonObject out = c.deepCopy();
        out.addProperty("error", 0);
        out.addProperty("msg", "回复成功");
        return out;
    }

    /** An upload (data/upload) that belongs to a question or to one of its comments. */
    static void attach(String type, String qid, String cid, String url) {
        JsonObject target = type.contains("comment") ? J.byId(comments(), cid) : J.byId(questions(), qid);
        if (target != null) {
            boolean picture = type.endsWith("picture");
            target.addProperty(picture ? "picture_url" : "record_url", url);
            target.addProperty(picture ? "haspicture" : "hasrecord", 1);
        }
    }
}
