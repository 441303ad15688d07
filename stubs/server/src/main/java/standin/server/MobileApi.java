package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server (see StandInServer):
 * The older mobile/*.php calls of WebResService and WebTreatService, pages counted from 0: lectures
 * (newest or hottest first, with their comment count; likes, views and favourites), lecture comments
 * (newest first, added with their floor number, deleted), the old health-article list and its click
 * count, and the moxibustion users ("patients") of an account (added, deleted) and the treatments
 * started for them; and the forum's pages and its two calls. They name the user by the account in
 * "username".
 */
final class MobileApi {
    private static final int PAGE = 10;

    private MobileApi() {
    }

    static void register(Router r) {
        r.on("* mobile/lecture/getLectureList.php", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject l : J.objects(StandInServer.store.list("lectures"))) {
                JsonObject o = l.deepCopy();
                o.addProperty("comment_num", J.where(StandInServer.store.list("lectureComments"), c -> J.s(c, "lectureid").equals(J.s(l, "id"))).size());
                all.add(o);
            }
            // type 1 (the home page's pick): the hottest first; otherwise the newest first
            all.sort(q.i("type", 0) == 1 ? (a, b) -> J.i(b, "hot_degree") - J.i(a, "hot_degree") : (a, b) -> J.i(b, "id") - J.i(a, "id"));
            return J.ok(J.page(all, q.i("page", 0), 0, PAGE));
        });
        r.on("* mobile/lecture/addLecturePoint.php", q -> count("lectures", q.p("lecture_id"), "point_num"));
        r.on("* mobile/lecture/addLectureBrowseRecord.php", q -> {
            if (J.byId(StandInServer.store.list("lectures"), q.p("lecture_id")) == null) {
                return J.err(-1, "讲堂不存在");
            }
            StandInServer.store.list("lectureBrowses").add(J.obj("lecture_id", q.p("lecture_id"), "username", q.p("username"),
                    "enter_time", q.p("enter_time")));
            return count("lectures", q.p("lecture_id"), "hot_degree");
        });
        r.on("* mobile/lecture/addLectureFavorite.php", q -> lectureFavorite(q.p("username"), q.p("lecture_id"), true));
        r.on("* mobile/lecture/deleteLectureFavorite.php", q -> lectureFavorite(q.p("username"), q.p("lecture_id"), false));
        // the app's whole list of favourite lectures replaces the one held here
        r.on("POST mobile/lecture/syncLectureFavoriteList.php", q -> {
            JsonObject user = AccountApi.find(q.p("username"));
            if (user == null) {
                return J.notLogon();
            }
            J.remove(StandInServer.store.list("favorites"), f -> J.s(f, "uid").equals(J.s(user, "uid")) && "lecture".equals(J.s(f, "target_type")));
            for (JsonElement e : JsonParser.parseString(q.p("data").isEmpty() ? "[]" : q.p("data")).getAsJsonArray()) {
                lectureFavorite(q.p("username"), J.s(e.getAsJsonObject(), "lecture_id"), true);
            }
            return J.obj("error", 0, "msg", "ok");
        });
        // the old health-article list: a bare array of the news, newest first
        r.on("* mobile/res/getInfoList.php", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : J.objects(StandInServer.store.list("news"))) {
                JsonObject o = n.deepCopy();
                o.addProperty("click_num", J.i(n, "views"));
                all.add(o);
            }
            all.sort((a, b) -> J.s(b, "create_time").compareTo(J.s(a, "create_time")));
            return J.el(J.page(all, q.i("page", 0), 0, PAGE));
        });
        r.on("* mobile/res/addInfoClickNum.php", q -> count("news", q.p("id"), "views"));
        r.on("* mobile/lecture/getLectureCommentList.php", q -> {
            List<JsonObject> all = J.where(StandInServer.store.list("lectureComments"), c -> J.s(c, "lectureid").equals(q.p("lecture_id")));
            all.sort((a, b) -> J.i(b, "id") - J.i(a, "id"));
            return J.ok(J.page(all, q.i("page", 0), 0, PAGE));
        });
        r.on("* mobile/lecture/addLectureComment.php", MobileApi::addLectureComment);
        r.on("* mobile/lecture/deleteLectureComment.php", q -> {
            JsonArray all = StandInServer.store.list("lectureComments");
            JsonObject c = J.byId(all, q.p("commentid"));
            if (c == null) {
                return J.err(-1, "评论不存在");
            }
            if (q.user != null && AccountApi.find(J.s(c, "username")) != q.user) {
                return J.err(-3, "只能删除自己的评论");
            }
            J.remove(all, x -> x == c);
            return J.obj("error", 0, "msg", "ok");
        });
        // the moxa friends' forum (host you.*): its pages; a thread's favourite taken back (answer "0"), one's own thread deleted
        r.on("* index.php", q -> {
            if (!"mobile".equals(q.p("m"))) {
                return null;
            }
            if (q.p("c").isEmpty()) {
                return forumPage(null);
            }
            if (!"thread".equals(q.p("c"))) {
                return null;
            }
            if ("info".equals(q.p("a"))) {
                return forumPage(q.p("tid"));
            }
            JsonObject user = AccountApi.find(q.p("username"));
            if (user == null) {
                return J.notLogon();
            }
            String uid = J.s(user, "uid");
            if ("cancelCollect".equals(q.p("a"))) {
                boolean had = J.remove(StandInServer.store.list("favorites"), f -> J.s(f, "uid").equals(uid)
                        && "thread".equals(J.s(f, "target_type")) && J.s(f, "target_id").equals(q.p("tid")));
                return new StandInServer.Res(200, "text/plain; charset=utf-8", (had ? "0" : "-1").getBytes(StandardCharsets.UTF_8));
            }
            if ("delete".equals(q.p("a"))) {
                return J.remove(StandInServer.store.list("threads"), t -> J.s(t, "id").equals(q.p("tid")) && J.s(t, "created_userid").equals(uid))
                        ? J.obj("error", 0, "msg", "ok") : J.err(-1, "只能删除自己的帖子");
            }
            return null;
        });
        r.on("* mobile/treat/getPatientList.php", q -> {
            List<JsonObject> all = J.where(StandInServer.store.list("patients"), p -> J.s(p, "username").equals(q.p("username")));
            return J.ok(J.page(all, q.i("page", 0), 0, PAGE));
        });
        r.on("* mobile/treat/addPatient.php", q -> {
            if (AccountApi.find(q.p("username")) == null) {
                return J.notLogon();
            }
            if (q.p("patientid").trim().isEmpty()) {
                return J.err(-1, "请输入姓名");
            }
            Store st = StandInServer.store;
            st.list("patients").add(J.obj("id", st.nextId("patients"), "username", q.p("username"),
                    "patientid", q.p("patientid"), "relation", q.p("relation"), "create_time", J.now()));
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("* mobile/treat/deletePatient.php", q -> J.remove(StandInServer.store.list("patients"), p -> J.s(p, "id").equals(q.p("id")))
                ? J.obj("error", 0, "msg", "ok") : J.err(-1, "用户不存在"));
        r.on("POST mobile/treat/startAiJiu.php", q -> {
            StandInServer.store.list("treatments").add(J.obj("uid", q.uid(), "info", q.p("info"), "time", J.now()));
            return J.obj("error", 0, "msg", "ok");
        });
    }

    /** The forum's pages its WebViews open: the thread list, or one thread (tid). */
    private static StandInServer.Res forumPage(String tid) {
        StringBuilder body = new StringBuilder();
        for (JsonObject t : J.objects(StandInServer.store.list("threads"))) {
            if (tid == null) {
                body.append("<p><a href=\"index.php?m=mobile&c=thread&a=info&tid=").append(J.s(t, "id")).append("\">")
                        .append(J.s(t, "subject")).append("</a> ").append(J.s(t, "created_time")).append("</p>");
            } else if (J.s(t, "id").equals(tid)) {
                body.append("<h3>").append(J.s(t, "subject")).append("</h3><p>").append(J.s(t, "created_time"))
                        .append("</p><p>").append(J.s(t, "content")).append("</p>");
            }
        }
        if (body.length() == 0 && tid != null) {
            return StandInServer.Res.html("<html><body><p>帖子不存在</p></body></html>").status(404);
        }
        return StandInServer.Res.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>九友圈</title></head><body>" + body + "</body></html>");
    }

    /** Adds one to a counter of an item of a list. */
    private static Object count(String list, String id, String field) {
        JsonObject o = J.byId(StandInServer.store.list(list), id);
        if (o == null) {
            return J.err(-1, "不存在");
        }
        o.addProperty(field, J.i(o, field) + 1);
        return J.obj("error", 0, "msg", "ok");
    }

    private static Object lectureFavorite(String account, String lectureId, boolean on) {
        JsonObject user = AccountApi.find(account);
        if (user == null) {
            return J.notLogon();
        }
        if (J.byId(StandInServer.store.list("lectures"), lectureId) == null) {
            return J.err(-1, "讲堂不存在");
        }
        String uid = J.s(user, "uid");
        JsonArray favorites = StandInServer.store.list("favorites");
        J.remove(favorites, f -> J.s(f, "uid").equals(uid) && "lecture".equals(J.s(f, "target_type")) && J.s(f, "target_id").equals(lectureId));
        if (on) {
            favorites.add(J.obj("uid", uid, "target_type", "lecture", "target_id", lectureId, "created_at", J.now()));
        }
        return J.obj("error", 0, "msg", "ok");
    }

    private static Object addLectureComment(Req q) {
        JsonObject user = AccountApi.find(q.p("username"));
        if (user == null) {
            return J.notLogon();
        }
        int picture = q.i("haspicture", 0);
        int record = q.i("hasrecord", 0);
        if (q.p("content").trim().isEmpty() && picture == 0 && record == 0) {
            return J.err(-1, "评论内容为空");
        }
        Store st = StandInServer.store;
        String lecture = q.p("lecture_id");
        int floor = 1;
        for (JsonObject old : J.where(st.list("lectureComments"), x -> J.s(x, "lectureid").equals(lecture))) {
            floor = Math.max(floor, J.i(old, "floor") + 1);
        }
        JsonObject c = J.obj("id", st.nextId("lectureComments"), "lectureid", lecture, "username", q.p("username"),
                "content", q.p("content"), "haspicture", picture, "hasrecord", record, "picture_url", "", "record_url", "",
                "create_time", J.now(), "floor", floor);
        st.list("lectureComments").add(c);
        JsonObject out = J.obj("error", 0, "msg", "ok");
        for (String k : c.keySet()) {
            out.add(k, c.get(k));
        }
        return out;
    }

    /** An uploaded picture or recording of a lecture comment (data/upload, type lecture_comment_*, cid). */
    static void attach(String type, String commentId, String url) {
        JsonObject c = J.byId(StandInServer.store.list("lectureComments"), commentId);
        if (c != null) {
            c.addProperty(type.endsWith("picture") ? "picture_url" : "record_url", url);
        }
    }
}
