/*
 * Registers the study handlers on the shared Router; each handler reads a Req and returns a JSON
 * object, or a Res where it needs a status, HTML or an ETag. Every change is made in place on the
 * Store's JSON root, which StandInServer saves after a routed call while it holds the store lock.
 * Notes, favourites, likes and shares are flat lists matched by uid, target_type and target_id.
 * study() lazily creates each user's record (personal deck, notes, cards, versions, achievement,
 * plan), and the sync handlers depend on it. pushCards raises the user's card version and stamps
 * it as usn on each pushed card, and pullCards returns the cards whose usn is above the client's
 * version.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in server (see StandInServer):
 * Acupoint notes (user comments on acupoints and meridians), favourites, praises, shares, reports, the
 * acupoint page data, and the study tab's sync: public and special decks, deck configuration, cards,
 * versions, achievements, the personal plan.
 */
final class StudyApi {
    private static final int PAGE = 10;

    private StudyApi() {
    }

    static void register(Router r) {
        r.on("GET data/xuewei/application", StudyApi::acupointPage);
        r.on("GET study/overview", q -> J.obj("error", 0, "msg", "ok", "data", notesBlock(q.p("target_type"), q.p("target_id"), q.uid())));
        // notes
        r.on("GET study/comments", StudyApi::listNotes);
        r.on("POST study/comments", q -> writeNote(q, q.body(), null));
        r.on("POST study/v2/comments", q -> writeNote(q, cmt(q), null));
        r.on("POST study/v2/comments/*", q -> note(q.seg.get(0)) == null ? J.err(-1, "笔记不存在") : writeNote(q, cmt(q), note(q.seg.get(0))));
        r.on("POST study/modifycomment", q -> {
            JsonObject n = note(q.p("id"));
            if (n == null || q.user == null || !J.s(n, "uid").equals(q.uid())) {
                return q.user == null ? J.notLogon() : J.err(-28, "不能修改他人的笔记");
            }
            n.addProperty("content", q.p("content"));
            return J.obj("error", 0, "msg", "修改成功", "data", noteView(n, q.uid()));
        });
        r.on("DELETE study/comments/*", q -> {
            JsonObject n = note(q.seg.get(0));
            if (q.user == null) {
                return J.notLogon();
            }
            if (n == null || !J.s(n, "uid").equals(q.uid())) {
                return J.err(-28, "笔记不存在或不是您的");
            }
            StandInServer.store.list("comments").remove(n);
            return J.obj("error", 0, "msg", "已删除");
        });
        r.on("PUT study/comments/*", q -> {
            JsonObject n = note(q.seg.get(0));
            if (n == null) {
                return J.err(-1, "笔记不存在");
            }
            n.addProperty("views", J.i(n, "views") + 1);
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("POST acupoint/study/note/error", q -> {
            StandInServer.store.list("noteReports").add(J.obj("uid", q.uid(), "note_id", q.p("note_id"),
                    "type", q.all("type[]"), "advice", q.p("advice"), "time", J.now()));
            return J.obj("error", 0, "msg", "感谢您的纠错");
        });
        // favourites, praises, shares
        r.on("POST study/favorites", q -> mark(q, "favorites", q.p("target_type"), q.p("target_id"), true));
        r.on("DELETE study/favorites", q -> mark(q, "favorites", q.p("target_type"), q.p("target_id"), false));
        r.on("POST study/v2/favorites", q -> markAll(q, true));
        r.on("DELETE study/v2/favorites", q -> markAll(q, false));
        r.on("GET study/favorites/has", q -> J.obj("error", 0, "msg", "ok", "data",
                has("favorites", q.uid(), q.p("target_type"), q.p("target_id")) ? 1 : 0));
        r.on("GET study/favorites/countfavs", StudyApi::countFavs);
        r.on("GET study/favorites/xw", StudyApi::favoriteAcupoints);
        r.on("GET study/favorites/cmts", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject[] f : favourites(q.uid(), "cmt", "comments")) {
                notes.add(noteView(f[1], q.uid()));
            }
            return J.obj("error", 0, "msg", "ok", "data", pageOrAll(notes, q.i("page", 0)));
        });
        r.on("POST study/likes", q -> mark(q, "likes", q.p("target_type"), q.p("target_id"), true));
        r.on("DELETE study/likes", q -> mark(q, "likes", q.p("target_type"), q.p("target_id"), false));
        r.on("PUT study/shares", q -> {
            StandInServer.store.list("shares").add(J.obj("uid", q.uid(), "target_type", q.p("target_type"),
                    "target_id", q.p("target_id"), "time", J.now()));
            JsonObject n = "cmt".equals(q.p("target_type")) ? note(q.p("target_id")) : null;
            if (n != null) {
                n.addProperty("shares", J.i(n, "shares") + 1);
            }
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("GET study/users/*", StudyApi::studyUser);
        // study sync
        r.on("GET study/decks", q -> decks(q, "decks"));
        r.on("GET study/decks/special", q -> decks(q, "specialDecks"));
        r.on("GET study/note/content", q -> {
            List<JsonObject> notes = new ArrayList<>();
            for (String id : q.all("note_id[]")) {
                JsonObject n = J.byId(StandInServer.store.list("studyNotes"), id);
                if (n != null) {
                    notes.add(n);
                }
            }
            return J.obj("error", 0, "msg", "ok", "data", notes);
        });
        r.on("* acupoint/study/detail", StudyApi::notePage);
        r.on("GET study/deck/config", q -> q.user == null ? J.notLogon() : J.ok(deckConfig(q.uid())));
        r.on("POST study/deck/personal", q -> updateConfig(q, true));
        r.on("POST study/deck/common", q -> updateConfig(q, false));
        r.on("POST study/decks/mine", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            JsonObject s = study(q.uid());
            if (q.body().has("name")) {
                s.getAsJsonObject("personal").addProperty("name", J.s(q.body(), "name"));
            }
            return J.ok(personalDeck(q.uid()));
        });
        r.on("PUT study/decks/*/configuration", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            JsonObject entry = configEntry(q.uid(), q.seg.get(0));
            entry.addProperty("configuration", q.body().toString());
            return J.ok("保存成功");
        });
        r.on("POST study/decks/*/notes", StudyApi::addToPersonalDeck);
        r.on("DELETE study/*/cards", StudyApi::deleteCards);
        r.on("GET study/plan/personal", q -> q.user == null ? J.notLogon()
                : J.ok(study(q.uid()).getAsJsonObject("plan").get(q.p("type").isEmpty() ? "xw" : q.p("type"))));
        r.on("POST study/plan/personal", StudyApi::updatePlan);
        r.on("GET study/versions", q -> q.user == null ? J.notLogon() : J.ok("deck".equals(q.p("type"))
                ? deckVersion() : J.i(study(q.uid()).getAsJsonObject("versions"), q.p("type"))));
        r.on("GET study/cards", StudyApi::pullCards);
        r.on("PUT study/cards", StudyApi::pushCards);
        r.on("POST study/studyachievement", q -> achieve(q, "study_days", "study_times"));
        r.on("POST study/reviewachievement", q -> achieve(q, "review_nums", "review_precent"));
        r.on("GET study/achievement", q -> q.user == null ? J.notLogon() : J.ok(study(q.uid()).get("achievement")));
    }

    // ---- acupoint page and note lists ----

    private static Object acupointPage(Req q) {
        String type = q.p("target_type");
        String id = q.p("target_id");
        JsonObject a = J.first(StandInServer.store.list("acupoints"), x -> J.s(x, "id").equals(id) || J.s(x, "name").equals(id));
        if (a == null) {
            return J.err(-1, "没有该穴位的资料");
        }
        JsonObject data = a.deepCopy();
        // every text section of the page is answered, empty where the record has none
        for (String k : new String[]{"tedingxue", "disease", "zhuzhibingzheng", "experience", "jingyanyingyong", "moxa",
                "aijiucanshu", "massage", "acupuncture", "disease_treat", "experience_treat", "massage_video",
                "acupuncture_video", "massage_cover", "acupuncture_cover"}) {
            if (!data.has(k)) {
                data.addProperty(k, "");
            }
        }
        String me = q.uid();
        boolean studying = me != null && study(me).getAsJsonArray("personal_notes").contains(J.el(J.i(noteOf(J.s(a, "id")), "id")));
        data.addProperty("study_collect", studying ? 1 : 0);
        data.add("notes", notesBlock(type.isEmpty() ? "xw" : type, J.s(a, "id"), me));
        return J.obj("error", 0, "msg", "ok", "data", data);
    }

    /** {has_fav, stats, fav_users, comments}: what the acupoint and meridian pages show under the text. */
    static JsonObject notesBlock(String type, String id, String me) {
        Store st = StandInServer.store;
        List<JsonObject> comments = J.where(st.list("comments"), c -> J.s(c, "target_type").equals(type) && J.s(c, "target_id").equals(id));
        List<JsonObject> favs = J.where(st.list("favorites"), f -> J.s(f, "target_type").equals(type) && J.s(f, "target_id").equals(id));
        List<JsonObject> shares = J.where(st.list("shares"), f -> J.s(f, "target_type").equals(type) && J.s(f, "target_id").equals(id));
        JsonObject studyNote = noteOf(id);
        int studys = 0;
        for (java.util.Map.Entry<String, JsonElement> e : st.map("study").entrySet()) {
            if (studyNote != null && e.getValue().getAsJsonObject().getAsJsonArray("personal_notes").contains(studyNote.get("id"))) {
                studys++;
            }
        }
        List<JsonObject> favUsers = new ArrayList<>();
        for (JsonObject f : favs) {
            JsonObject u = st.user(J.s(f, "uid"));
            if (u != null && favUsers.size() < 10) {
                favUsers.add(J.obj("uid", J.s(u, "uid"), "avatar", J.s(u, "headicon_url")));
            }
        }
        List<JsonObject> top = comments.stream().sorted(byWeight()).limit(3).map(c -> noteView(c, me)).collect(Collectors.toList());
        return J.obj("has_fav", has("favorites", me, type, id) ? 1 : 0,
                "stats", J.obj("target_type", type, "target_id", id, "notes", comments.size(), "studys", studys,
                        "favs", favs.size(), "shares", shares.size()),
                "fav_users", favUsers, "comments", top);
    }

    private static Comparator<JsonObject> byWeight() {
        return Comparator.comparingInt((JsonObject c) -> J.i(c, "sort_weight")).reversed();
    }

    /** Notes of an acupoint/meridian, or of a user, page by page after a cursor (since/last + offset). */
    private static Object listNotes(Req q) {
        boolean selected = "selected".equals(q.p("cate"));
        String who = !q.p("uid").isEmpty() && !"0".equals(q.p("uid")) ? q.p("uid") : q.uid();
        if (!selected && who == null) {
            return J.notLogon();
        }
        String type = q.p("target_type");
        String id = q.p("target_id");
        String key = selected ? "sort_weight" : "id";
        List<JsonObject> all = J.where(StandInServer.store.list("comments"), c ->
                (id.isEmpty() || (J.s(c, "target_id").equals(id) && (type.isEmpty() || J.s(c, "target_type").equals(type))))
                        && (selected ? J.i(c, "is_selected") == 1 : J.s(c, "uid").equals(who)));
        all.sort(Comparator.comparingInt((JsonObject c) -> J.i(c, key)).reversed());
        boolean more = "more".equals(q.p("opt"));
        String cursor = more ? q.p("last") : q.p("since");
        List<JsonObject> out = new ArrayList<>();
        if (cursor.isEmpty() || "-1".equals(cursor)) {
            out.addAll(all);
        } else {
            int c = Integer.parseInt(cursor);
            int skip = q.i("offset", 0);
            for (JsonObject n : all) {
                int k = J.i(n, key);
                if (k == c && skip > 0) {
                    skip--;
                } else if (more ? k <= c : k >= c) {
                    out.add(n);
                }
            }
        }
        List<JsonObject> page = J.page(out, 0, 0, PAGE).stream().map(n -> noteView(n, q.uid())).collect(Collectors.toList());
        return J.obj("error", 0, "msg", "ok", "data", page);
    }

    /** A note as NoteBean reads it. */
    static JsonObject noteView(JsonObject n, String me) {
        JsonObject v = n.deepCopy();
        JsonObject u = StandInServer.store.user(J.s(n, "uid"));
        v.addProperty("nickname", u == null ? "" : J.s(u, "nickname"));
        v.addProperty("avatar", u == null ? "" : J.s(u, "headicon_url"));
        v.addProperty("has_praised", has("likes", me, "cmt", J.s(n, "id")) ? 1 : 0);
        v.addProperty("has_fav", has("favorites", me, "cmt", J.s(n, "id")) ? 1 : 0);
        return v;
    }

    private static JsonObject note(String id) {
        return J.byId(StandInServer.store.list("comments"), id);
    }

    private static JsonObject cmt(Req q) {
        try {
            return JsonParser.parseString(q.p("cmt")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** New note (old == null) or an edit of the caller's note; images come as multipart parts img0, img1, ... */
    private static Object writeNote(Req q, JsonObject in, JsonObject old) throws Exception {
        if (q.user == null) {
            return J.notLogon();
        }
        String content = J.s(in, "content").trim();
        if (content.isEmpty()) {
            return J.err(-1, "笔记内容为空");
        }
        Store st = StandInServer.store;
        JsonObject n = old;
        if (n == null) {
            int id = st.nextId("comments");
            n = J.obj("id", id, "uid", q.uid(), "target_type", J.s(in, "target_type"), "target_id", J.s(in, "target_id"),
                    "content", content, "is_selected", 0, "views", 0, "likes", 0, "shares", 0, "sort_weight", 0,
                    "created_at", J.now(), "timestamp", System.currentTimeMillis() / 1000, "img_num", 0, "imgPath", "", "imgThumbPath", "");
            st.list("comments").add(n);
        } else if (!J.s(n, "uid").equals(q.uid())) {
            return J.err(-28, "不能修改他人的笔记");
        }
        n.addProperty("content", content);
        int images = 0;
        while (q.files.containsKey("img" + images)) {
            String dir = "uploads/notes/" + J.s(n, "id") + "/";
            Downloads.saveUpload(q.host, dir + "img" + images + ".jpg", q.files.get("img" + images).bytes);
            n.addProperty("imgPath", "https://" + q.host + "/" + dir);
            n.addProperty("imgThumbPath", "https://" + q.host + "/" + dir);
            images++;
        }
        if (images > 0 || old == null) {
            n.addProperty("img_num", String.valueOf(images));
        }
        return J.obj("error", 0, "msg", old == null ? "发表成功" : "修改成功", "data", noteView(n, q.uid()));
    }

    // ---- favourites, praises ----

    static boolean has(String list, String uid, String type, String id) {
        return uid != null && J.first(StandInServer.store.list(list), f -> J.s(f, "uid").equals(uid)
                && J.s(f, "target_type").equals(type) && J.s(f, "target_id").equals(id)) != null;
    }

    static List<JsonObject> mine(String list, String uid, String type) {
        return J.where(StandInServer.store.list(list), f -> J.s(f, "uid").equals(uid) && J.s(f, "target_type").equals(type));
    }

    /** The caller's favourites of one type as {favourite, target} pairs, targets looked up by id in a list. */
    static List<JsonObject[]> favourites(String uid, String type, String list) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject f : mine("favorites", uid, type)) {
            JsonObject t = J.byId(StandInServer.store.list(list), J.s(f, "target_id"));
            if (t != null) {
                out.add(new JsonObject[]{f, t});
            }
        }
        return out;
    }

    /** Adds or removes the caller's favourite/like of a target; a like also counts on a note or course comment. */
    static JsonObject mark(Req q, String list, String type, String id, boolean on) {
        if (q.user == null) {
            return J.notLogon();
        }
        if (type.isEmpty() || id.isEmpty()) {
            return J.err(-1, "参数错误");
        }
        boolean had = has(list, q.uid(), type, id);
        if (on && !had) {
            StandInServer.store.list(list).add(J.obj("uid", q.uid(), "target_type", type, "target_id", id, "created_at", J.now()));
        } else if (!on && had) {
            J.remove(StandInServer.store.list(list), f -> J.s(f, "uid").equals(q.uid())
                    && J.s(f, "target_type").equals(type) && J.s(f, "target_id").equals(id));
        }
        String counted = "cmt".equals(type) ? "comments" : "subject_cmt".equals(type) ? "subjectComments" : null;
        JsonObject n = "likes".equals(list) && counted != null && had != on ? J.byId(StandInServer.store.list(counted), id) : null;
        if (n != null) {
            n.addProperty("likes", Math.max(0, J.i(n, "likes") + (on ? 1 : -1)));
        }
        return J.obj("error", 0, "msg", on ? "成功" : "已取消");
    }

    private static Object markAll(Req q, boolean on) {
        JsonObject last = J.err(-1, "参数错误");
        for (String id : q.p("ids").split(",")) {
            if (!id.trim().isEmpty()) {
                last = mark(q, "favorites", q.p("target_type"), id.trim(), on);
            }
        }
        return last;
    }

    private static Object countFavs(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        String me = q.uid();
        int jlxw = mine("favorites", me, "xw").size() + mine("favorites", me, "jingluo").size();
        return J.obj("error", 0, "msg", "ok", "data", J.obj("jlxw", jlxw, "cmt", mine("favorites", me, "cmt").size(),
                "question", mine("favorites", me, "question").size(), "info", mine("favorites", me, "info").size()));
    }

    private static Object favoriteAcupoints(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : J.where(StandInServer.store.list("favorites"), f -> J.s(f, "uid").equals(q.uid())
                && ("xw".equals(J.s(f, "target_type")) || "jingluo".equals(J.s(f, "target_type"))))) {
            String list = "xw".equals(J.s(f, "target_type")) ? "acupoints" : "meridians";
            JsonObject t = J.byId(StandInServer.store.list(list), J.s(f, "target_id"));
            // an acupoint names its meridian, a meridian its ruling hour
            out.add(J.obj("target_type", J.s(f, "target_type"), "target_id", J.s(f, "target_id"),
                    "target_name", t == null ? J.s(f, "target_id") : J.s(t, "name"), "jl_name", J.s(t, "jingluo"),
                    "jl_time", J.s(t, "time"), "created_at", J.s(f, "created_at")));
        }
        return J.obj("error", 0, "msg", "ok", "data", pageOrAll(out, q.i("page", 0)));
    }

    /** Page 0 (the app's "all") gives the whole list, later pages PAGE items each from page 1. */
    private static List<JsonObject> pageOrAll(List<JsonObject> all, int page) {
        return page <= 0 ? all : J.page(all, page, 1, PAGE);
    }

    private static Object studyUser(Req q) {
        JsonObject u = StandInServer.store.user(q.seg.get(0));
        if (u == null) {
            return J.err(-2, "用户不存在");
        }
        JsonObject s = study(J.s(u, "uid"));
        return J.obj("error", 0, "msg", "ok", "data", J.obj("id", J.s(u, "uid"), "nickname", J.s(u, "nickname"),
                "sig", J.s(u, "sig"), "avatar", J.s(u, "headicon_url"), "study_num", s.getAsJsonArray("personal_notes").size(),
                "study_times", J.i(s.getAsJsonObject("achievement"), "study_times")));
    }

    /** A study card's detail page (its note's "detail"): the question and its acupoint's text. */
    private static Object notePage(Req q) {
        JsonObject n = J.byId(StandInServer.store.list("studyNotes"), q.p("id"));
        JsonObject a = n == null ? null : J.byId(StandInServer.store.list("acupoints"), J.s(n, "target_id"));
        if (a == null) {
            return StandInServer.Res.html("<html><body><p>没有该卡片</p></body></html>").status(404);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + J.s(a, "name") + "</title></head><body><h3>"
                + J.s(a, "name") + "（" + J.s(a, "jingluo") + "）</h3><p>" + J.s(n, "desc") + "</p>");
        for (String[] p : Downloads.PARTS) {
            html.append("<h4>").append(p[0]).append("</h4><p>").append(J.s(a, p[1])).append("</p>");
        }
        return StandInServer.Res.html(html.append("</body></html>").toString());
    }

    // ---- study sync ----

    /** The caller's study record, made on first use with a personal deck. */
    static JsonObject study(String uid) {
        JsonObject s = StandInServer.store.mine("study", uid);
        if (!s.has("personal")) {
            Store st = StandInServer.store;
            s.add("personal", J.obj("id", String.valueOf(1000 + J.num(uid)), "guid", UUID.randomUUID().toString(), "name", "我的牌组",
                    "level", "0", "type", "1", "uid", uid, "desc", "自选穴位", "usn", "0", "crt", String.valueOf(System.currentTimeMillis() / 1000),
                    "mod", "0", "ls", "0", "status", "0", "strength", "2", "strength_day", "20", "mod_time", "0", "max_size", "20",
                    "configuration", J.obj("status", 0, "left", 0, "strength", 2, "leftDays", 0, "totalDays", 0).toString()));
            s.add("common", new JsonArray());
            s.add("personal_notes", new JsonArray());
            s.add("cards", new JsonArray());
            s.add("versions", J.obj("card", 0));
            s.add("achievement", J.obj("study_days", 0, "study_times", 0, "review_nums", 0, "review_precent", 0));
            s.add("plan", J.obj("xw", new JsonArray()));
            st.map("study").add(uid, s);
        }
        return s;
    }

    /** The study note (card content) of an acupoint id. */
    private static JsonObject noteOf(String acupointId) {
        return J.first(StandInServer.store.list("studyNotes"), n -> "xw".equals(J.s(n, "target_type")) && J.s(n, "target_id").equals(acupointId));
    }

    private static int deckVersion() {
        int v = 0;
        for (String list : new String[]{"decks", "specialDecks"}) {
            for (JsonObject d : J.objects(StandInServer.store.list(list))) {
                v = Math.max(v, J.i(d, "usn"));
            }
        }
        return v;
    }

    /** Public or special decks changed after ?version, with their notes; ETag names the whole set. */
    private static Object decks(Req q, String list) {
        int since = q.i("version", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : J.objects(StandInServer.store.list(list))) {
            if (J.i(d, "usn") > since) {
                out.add(withNotes(d, d.getAsJsonArray("notes")));
            }
        }
        String etag = "\"" + Downloads.md5(StandInServer.store.list(list).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "\"";
        if ("decks".equals(list) && etag.equals(q.header("If-None-Match")) && since > 0) {
            out.clear();
        }
        return StandInServer.Res.json(J.obj("error", 0, "msg", "ok", "data", out)).header("ETag", etag);
    }

    private static JsonObject withNotes(JsonObject deck, JsonArray noteIds) {
        JsonObject d = deck.deepCopy();
        JsonArray notes = new JsonArray();
        for (JsonElement id : noteIds) {
            JsonObject n = J.byId(StandInServer.store.list("studyNotes"), id.getAsString());
            if (n != null) {
                notes.add(n);
            }
        }
        d.add("notes", notes);
        return d;
    }

    /** The personal deck as a Deck object (decks/mine). */
    private static JsonObject personalDeck(String uid) {
        JsonObject s = study(uid);
        JsonObject p = s.getAsJsonObject("personal");
        JsonObject d = J.obj("id", J.i(p, "id"), "guid", J.s(p, "guid"), "name", J.s(p, "name"), "level", J.i(p, "level"),
                "type", J.i(p, "type"), "uid", J.i(p, "uid"), "desc", J.s(p, "desc"), "usn", J.i(p, "usn"), "crt", J.i(p, "crt"),
                "mod", J.i(p, "mod"), "ls", J.i(p, "ls"), "status", J.i(p, "status"), "strength", J.i(p, "strength"),
                "strengthDay", J.i(p, "strength_day"), "maxSize", J.i(p, "max_size"), "modTime", J.i(p, "mod_time"),
                "configuration", JsonParser.parseString(J.s(p, "configuration")));
        return withNotes(d, s.getAsJsonArray("personal_notes"));
    }

    /** {personal:{...}, common:[...]}: every value a string, configuration a JSON text. */
    private static JsonObject deckConfig(String uid) {
        JsonArray common = new JsonArray();
        for (JsonObject d : J.objects(StandInServer.store.list("decks"))) {
            common.add(configEntry(uid, J.s(d, "id")));
        }
        return J.obj("personal", study(uid).get("personal"), "common", common);
    }

    /** The caller's settings for one public deck (made from the deck's defaults), or the personal deck's. */
    private static JsonObject configEntry(String uid, String deckId) {
        JsonObject s = study(uid);
        if (J.s(s.getAsJsonObject("personal"), "id").equals(deckId)) {
            return s.getAsJsonObject("personal");
        }
        JsonArray common = s.getAsJsonArray("common");
        JsonObject e = J.first(common, c -> J.s(c, "deck_id").equals(deckId));
        if (e == null) {
            JsonObject d = J.byId(StandInServer.store.list("decks"), deckId);
            e = J.obj("deck_id", deckId, "uid", uid, "status", d == null ? "0" : J.s(d, "status"),
                    "strength", d == null ? "2" : J.s(d, "strength"), "strength_day", d == null ? "20" : J.s(d, "strengthDay"),
                    "mod_time", "0", "max_size", d == null ? "20" : J.s(d, "maxSize"),
                    "configuration", d == null ? "{}" : d.get("configuration").toString());
            common.add(e);
        }
        return e;
    }

    private static Object updateConfig(Req q, boolean personal) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject in = q.body();
        String deckId = J.s(in, personal ? "id" : "deck_id");
        JsonObject entry = personal ? study(q.uid()).getAsJsonObject("personal") : configEntry(q.uid(), deckId);
        for (java.util.Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("deck_id") && !e.getKey().equals("uid")) {
                entry.addProperty(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        entry.addProperty("mod_time", String.valueOf(System.currentTimeMillis() / 1000));
        return J.ok("保存成功");
    }

    /** POST study/decks/{id}/notes {target_type, target_id}: the acupoint's study note joins the personal deck. */
    private static Object addToPersonalDeck(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject n = noteOf(J.s(q.body(), "target_id"));
        if (n == null) {
            return J.err(-1, "该穴位暂无学习卡片");
        }
        JsonArray mine = study(q.uid()).getAsJsonArray("personal_notes");
        if (!mine.contains(n.get("id"))) {
            mine.add(n.get("id"));
        }
        List<JsonObject> data = new ArrayList<>();
        data.add(n);
        return J.obj("error", 0, "msg", "已加入学习", "data", data);
    }

    private static Object updatePlan(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject s = study(q.uid());
        JsonArray names = new JsonArray();
        JsonArray relations = new JsonArray();
        String deckId = J.s(s.getAsJsonObject("personal"), "id");
        for (String name : q.all("xuewei[]")) {
            names.add(name);
            JsonObject a = J.first(StandInServer.store.list("acupoints"), x -> J.s(x, "name").equals(name));
            JsonObject n = a == null ? null : noteOf(J.s(a, "id"));
            if (n != null) {
                if (!s.getAsJsonArray("personal_notes").contains(n.get("id"))) {
                    s.getAsJsonArray("personal_notes").add(n.get("id"));
                }
                relations.add(J.obj("deck_id", deckId, "note_id", J.s(n, "id")));
            }
        }
        s.getAsJsonObject("plan").add("xw", names);
        return J.ok(relations);
    }

    private static Object deleteCards(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject s = study(q.uid());
        boolean personal = J.s(s.getAsJsonObject("personal"), "id").equals(q.seg.get(0));
        int removed = 0;
        if (q.json != null && q.json.isJsonArray()) {
            for (JsonObject c : J.objects(q.json.getAsJsonArray())) {
                String guid = J.s(c, "guid");
                String nid = J.s(c, "nid");
                if (J.remove(s.getAsJsonArray("cards"), x -> J.s(x, "guid").equals(guid) || (!nid.isEmpty() && J.s(x, "nid").equals(nid)))) {
                    removed++;
                }
                if (personal) {
                    s.getAsJsonArray("personal_notes").remove(J.el(J.i(c, "nid")));
                }
            }
        }
        return J.obj("error", 0, "msg", "已删除", "data", removed);
    }

    private static Object pullCards(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        int since = q.i("version", 0);
        return J.ok(J.where(study(q.uid()).getAsJsonArray("cards"), c -> J.i(c, "usn") > since));
    }

    /** Stores the pushed cards (by guid) under the next card version; answers their guids. */
    private static Object pushCards(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        if (q.json == null || !q.json.isJsonArray()) {
            return J.err(-1, "没有卡片");
        }
        JsonObject s = study(q.uid());
        JsonObject versions = s.getAsJsonObject("versions");
        int version = J.i(versions, "card") + 1;
        versions.addProperty("card", version);
        JsonArray cards = s.getAsJsonArray("cards");
        List<String> guids = new ArrayList<>();
        for (JsonObject c : J.objects(q.json.getAsJsonArray())) {
            String guid = J.s(c, "guid");
            J.remove(cards, x -> J.s(x, "guid").equals(guid));
            c.addProperty("usn", version);
            cards.add(c);
            guids.add(guid);
        }
        return J.ok(guids);
    }

    private static Object achieve(Req q, String a, String b) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject ach = study(q.uid()).getAsJsonObject("achievement");
        ach.addProperty(a, q.i(a, 0));
        ach.addProperty(b, J.num(q.p(b)));
        return J.ok("保存成功");
    }
}
