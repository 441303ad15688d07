package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in server (see StandInServer):
 * The older mobile/*.php calls of WebResService and WebTreatService: lecture comments (listed newest first
 * by page from 0, added with their floor number, deleted), and the moxibustion users ("patients") of an
 * account (listed by page from 0, added, deleted) and the treatments started for them. They name the
 * user by the account in "username".
 */
final class MobileApi {
    private static final int PAGE = 10;

    private MobileApi() {
    }

    static void register(Router r) {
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
