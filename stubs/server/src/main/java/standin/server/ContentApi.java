package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in server (see StandInServer):
 * What the app reads and the data file holds: settings, version and data-file info, the splash ad and
 * popups, the home feed, courses (subjects) with comments, likes and favourites, news, materials,
 * push messages, search words, per-acupoint and per-disease extras, sign-in tasks, logs.
 */
final class ContentApi {
    private static final int PAGE = 10;

    private ContentApi() {
    }

    private static Store st() {
        return StandInServer.store;
    }

    static void register(Router r) {
        // settings, versions, downloads
        r.on("* system/getSettings", q -> {
            JsonObject out = J.obj("error", 0);
            JsonObject settings = st().map("settings");
            for (String name : q.p("names").split(",")) {
                String key = name.trim();
                String flagged = key + "@" + q.p("flag");
                if (settings.has(flagged)) {
                    out.add(key, settings.get(flagged));
                } else if (settings.has(key)) {
                    out.add(key, settings.get(key));
                }
            }
            return out;
        });
        r.on("* system/getAppVersionInfo", q -> {
            JsonObject v = st().map("appVersion").deepCopy();
            JsonObject file = Downloads.fileInfo(J.s(v, "down_url"));
            v.addProperty("fsize", file == null ? 0 : file.get("fsize").getAsLong());
            return J.ok(v);
        });
        r.on("* data/getJlwxFileInfo", q -> {
            byte[] cfg = Downloads.jingluoConfig().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return J.obj("error", 0, "file", J.obj("url", Downloads.jingluoBase() + "jmfilelist.json", "etag", Downloads.md5(cfg)));
        });
        r.on("* study/status", q -> J.ok(J.i(st().map("settings"), "JINGLUO_DATA_UPDATE")));
        r.on("* data/getAjzbbFileInfo", q -> fileList("ajzbb"));
        r.on("* data/getGbgtFilesInfo", q -> fileList("jxgt"));
        r.on("* ad/getStartup", q -> {
            JsonArray out = new JsonArray();
            if (!"0".equals(J.s(st().map("settings"), "ACUPOINT_SPLASH_AD"))) {
                for (JsonObject ad : J.where(st().list("startupAds"), a -> J.i(a, "status") == 1
                        && (J.s(a, "channel").isEmpty() || J.s(a, "channel").equals(q.p("channel"))))) {
                    JsonObject a = ad.deepCopy();
                    JsonObject file = Downloads.fileInfo(J.s(ad, "img_url"));
                    a.addProperty("img_etag", file == null ? "" : J.s(file, "etag"));
                    out.add(a);
                }
            }
            return out;
        });
        r.on("* adv_dialog", q -> {
            JsonObject d = st().map("advDialog");
            return J.i(d, "status") == 1 ? J.ok(d) : J.err(-1, "没有弹窗");
        });
        r.on("* adv_status", q -> J.ok(J.obj("status", J.i(st().map("advDialog"), "status"))));
        r.on("* acupoint/home/eventDialog", q -> J.ok(J.where(st().list("eventDialogs"), d -> J.i(d, "status") == 1)));
        r.on("* acupoint/newSign/floatActive", q -> J.ok(st().map("floatActive")));
        r.on("* acupoint/mine/ad", q -> J.ok(st().list("mineAds")));
        r.on("* acupoint/home/postAction", q -> {
            st().list("actions").add(J.obj("uid", q.p("uid"), "device", q.p("device"), "av", q.p("av"),
                    "sv", q.p("sv"), "platform", q.p("platform"), "time", J.now()));
            return J.ok(null);
        });
        r.on("* acupoint/home/list", ContentApi::home);
        // sign-in tasks
        r.on("* acupoint/newSign/getWebSignUrl", q -> J.ok(J.s(st().map("settings"), "SIGN_WEB_URL")));
        r.on("* acupoint/newSign/taskReward", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            // a task of the sign page's stored list, marked done once
            JsonObject task = J.byId(st().list("signPageTasks"), q.p("tid"));
            if (task == null) {
                return J.err(-1, "打卡任务不存在");
            }
            if (!StudyApi.has("signTasks", q.uid(), "task", q.p("tid"))) {
                st().list("signTasks").add(J.obj("uid", q.uid(), "target_type", "task", "target_id", q.p("tid"), "created_at", J.now()));
            }
            return J.ok(null);
        });
        r.on("* acupoint/newSign/taskHasFinish", q -> q.user == null ? J.notLogon()
                : StudyApi.has("signTasks", q.uid(), "task", q.p("tid")) ? J.ok(null) : J.err(-1, "打卡任务还未完成"));
        r.on("* acupoint/newSign/exchange", ContentApi::exchange);
        // courses
        r.on("* acupoint/found/ad", q -> J.ok(st().list("foundAds")));
        r.on("* acupoint/found/ad/click", q -> {
            JsonObject ad = J.byId(st().list("foundAds"), q.p("id"));
            if (ad != null) {
                ad.addProperty("click_num", J.i(ad, "click_num") + 1);
            }
            return ad == null ? J.err(-1, "广告不存在") : J.ok(null);
        });
        r.on("* acupoint/subject/list2", q -> J.ok(J.paginated(subjects(q.uid()), q.i("page", 1), PAGE, "https://" + q.host + "/v2/acupoint/subject/list2")));
        r.on("* acupoint/subject/info2", ContentApi::subjectInfo);
        r.on("* acupoint/subject/count", q -> {
            JsonObject s = J.byId(st().list("subjects"), q.p("id"));
            if (s == null) {
                return J.err(-1, "课程不存在");
            }
            s.addProperty("views", J.i(s, "views") + 1);
            return J.ok("");
        });
        r.on("GET acupoint/subject/comment", q -> commentPage(q, c -> J.s(c, "subject_id").equals(q.p("id"))));
        r.on("POST acupoint/subject/comment", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            if (J.byId(st().list("subjects"), q.p("id")) == null || q.p("comment").trim().isEmpty()) {
                return J.err(-1, "课程不存在或评论为空");
            }
            JsonObject c = J.obj("id", st().nextId("subjectComments"), "subject_id", q.p("id"), "uid", q.uid(),
                    "content", q.p("comment").trim(), "likes", 0, "created_at", J.now());
            st().list("subjectComments").add(c);
            return J.ok(commentView(c, q.uid()));
        });
        r.on("* acupoint/subject/comment/like", q -> {
            JsonObject c = J.byId(st().list("subjectComments"), q.p("cid"));
            if (c == null) {
                return J.err(-1, "评论不存在");
            }
            return withData(StudyApi.mark(q, "likes", "subject_cmt", q.p("cid"), q.i("type", 1) == 1), "");
        });
        r.on("* acupoint/user/subject/comment", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            return commentPage(q, c -> J.s(c, "uid").equals(q.uid()));
        });
        r.on("* acupoint/subject/comment/delete", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            return J.remove(st().list("subjectComments"), c -> J.s(c, "id").equals(q.p("cid")) && J.s(c, "uid").equals(q.uid()))
                    ? J.ok("") : J.err(-28, "评论不存在或不是您的");
        });
        r.on("* acupoint/user/subject/collect", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject[] f : StudyApi.favourites(q.uid(), "subject", "subjects")) {
                out.add(summary(f[1]));
            }
            return J.ok(J.paginated(out, q.i("page", 1), PAGE, "https://" + q.host + "/v2/acupoint/user/subject/collect"));
        });
        // a course page action by name: acupoint/subject/collect|like ?id&type(1 on, 0 off)
        r.on("* acupoint/subject/*", q -> {
            String form = q.seg.get(0);
            if (!form.equals("collect") && !form.equals("like")) {
                return null;
            }
            if (J.byId(st().list("subjects"), q.p("id")) == null) {
                return J.err(-1, "课程不存在");
            }
            return withData(StudyApi.mark(q, form.equals("collect") ? "favorites" : "likes", "subject", q.p("id"), q.i("type", 1) == 1), "");
        });
        // news and articles
        r.on("* acupoint/info/head", ContentApi::articlePage);
        r.on("* acupoint/info/latest", q -> J.ok(J.page(newest(), 0, 0, PAGE)));
        // the home feed's "more news" page (home.news_url), opened in a WebView
        r.on("* acupoint/info/list", q -> StandInServer.Res.html("<html><head><meta charset=\"utf-8\"><title>资讯</title></head><body>"
                + newest().stream().map(n -> "<p><a href=\"" + J.s(n, "link_url") + "\">" + J.s(n, "title") + "</a> " + J.s(n, "create_time") + "</p>")
                .collect(Collectors.joining()) + "</body></html>"));
        r.on("* acupoint/info/collect", q -> {
            if (J.byId(st().list("news"), q.p("id")) == null) {
                return J.err(-1, "文章不存在");
            }
            return withData(StudyApi.mark(q, "favorites", "info", q.p("id"), q.i("type", 1) == 1), "");
        });
        r.on("* acupoint/info/user/collect", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject[] f : StudyApi.favourites(q.uid(), "info", "news")) {
                out.add(f[1]);
            }
            return J.ok(out);
        });
        r.on("* info/readPage", q -> J.el(J.page(newest(), q.i("page", 0), 0, PAGE)));
        r.on("* ad/getInfoTop", q -> J.el(J.where(st().list("news"), n -> J.i(n, "top") == 1)));
        r.on("* ad/getFoundAd", q -> J.el(J.where(st().list("news"), n -> J.i(n, "top") == 1)));
        r.on("* ad/getAcupointFirstAd", q -> J.ok(J.where(st().list("news"), n -> J.i(n, "top") == 1)));
        r.on("* info/getNewNum", q -> J.obj("error", 0, "num", J.where(st().list("news"), n -> J.i(n, "id") > q.i("currId", 0)).size()));
        // a top article shown in the news centre: counted on it
        r.on("* info/showTopInfo.php", q -> {
            JsonObject n = J.byId(st().list("news"), q.p("id"));
            if (n == null) {
                return J.err(-1, "文章不存在");
            }
            n.addProperty("top_shows", J.i(n, "top_shows") + 1);
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("* info/ifHasNews.php", q -> J.obj("error", 0, "has", J.where(st().list("news"), n -> J.i(n, "id") > q.i("currId", 0)).isEmpty() ? 0 : 1));
        r.on("* info/favorite/get", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject[] f : StudyApi.favourites(q.uid(), "info", "news")) {
                JsonObject n = f[1];
                all.add(J.obj("id", J.s(n, "id"), "info_id", J.s(n, "id"), "title", J.s(n, "title"), "summary", J.s(n, "summary"),
                        "headimg_url", J.s(n, "headimg_url"), "link_url", J.s(n, "link_url"), "create_time", J.s(f[0], "created_at"),
                        "detail", J.obj("id", J.s(n, "id"), "title", J.s(n, "title"), "summary", J.s(n, "summary"), "link_url", J.s(n, "link_url"),
                                "headimg_url", J.s(n, "headimg_url"), "create_time", J.s(n, "create_time"), "click_num", J.i(n, "views"))));
            }
            return J.ok(J.page(all, q.i("page", 0), 0, PAGE));
        });
        r.on("* info/favorite/add", q -> StudyApi.mark(q, "favorites", "info", q.p("info_id"), true));
        r.on("* info/favorite/remove", q -> StudyApi.mark(q, "favorites", "info", q.p("info_id"), false));
        r.on("POST mobile/favorite/syncInfoFavoriteList.php", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            J.remove(st().list("favorites"), f -> J.s(f, "uid").equals(q.uid()) && "info".equals(J.s(f, "target_type")));
            for (JsonElement e : JsonParser.parseString(q.p("data").isEmpty() ? "[]" : q.p("data")).getAsJsonArray()) {
                StudyApi.mark(q, "favorites", "info", J.s(e.getAsJsonObject(), "info_id"), true);
            }
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("* admin/article.php", q -> {
            JsonObject a = J.first(st().list("articles"), x -> J.s(x, "aid").equals(q.p("aid")));
            return a == null ? J.obj("error", -1, "message", "文章不存在", "content", "")
                    : J.obj("error", 0, "message", "ok", "content", J.s(a, "content"));
        });
        // materials: a directory is named by its parent and index; the top ones of a type have no parent directory
        r.on("* acupoint/materials/getMaterialDir", q -> J.ok(J.where(st().list("materialDirs"),
                d -> J.s(d, "type").equals(q.p("type")) && J.byId(st().list("materialDirs"), J.s(d, "parent")) == null)));
        r.on("* acupoint/materials/getMaterialWithDir", q -> {
            // type=<index>&sub=0 (or no sub): a top directory of the food screen; type=<parent>&sub=<index>: any other
            boolean top = q.p("sub").isEmpty() || "0".equals(q.p("sub"));
            JsonObject dir = J.first(st().list("materialDirs"), d -> top ? "0".equals(J.s(d, "parent")) && J.s(d, "index").equals(q.p("type"))
                    : J.s(d, "parent").equals(q.p("type")) && J.s(d, "index").equals(q.p("sub")));
            String id = dir == null ? "" : J.s(dir, "id");
            List<JsonObject> subs = J.where(st().list("materialDirs"), d -> J.s(d, "parent").equals(id));
            // the directory's items with those of its sub-directories
            return J.ok(J.obj("sub_dir", subs, "list", J.where(st().list("materials"), m -> J.s(m, "dir").equals(id)
                    || subs.stream().anyMatch(d -> J.s(d, "id").equals(J.s(m, "dir"))))));
        });
        r.on("* acupoint/materials/getMaterialCollect", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject[] f : StudyApi.favourites(q.uid(), "material", "materials")) {
                JsonObject m = f[1];
                if (J.s(m, "type").equals(q.p("type"))) {
                    out.add(J.obj("cid", out.size() + 1, "id", J.i(m, "id"), "image", J.s(m, "image"), "name", J.s(m, "name"),
                            "sub_type", J.s(m, "sub_type"), "type", J.i(m, "type"), "update_time", J.s(f[0], "created_at")));
                }
            }
            return J.ok(out);
        });
        r.on("* acupoint/materials/addMaterialCollect", q -> material(q) == null ? J.err(-1, "资料不存在")
                : withData(StudyApi.mark(q, "favorites", "material", J.s(material(q), "id"), true), "收藏成功"));
        r.on("* acupoint/materials/cancelMaterialCollect", q -> material(q) == null ? J.err(-1, "资料不存在")
                : withData(StudyApi.mark(q, "favorites", "material", J.s(material(q), "id"), false), "已取消"));
        r.on("* acupoint/materials/queryMaterialCollect", q -> material(q) == null ? J.err(-1, "资料不存在")
                : J.ok(J.obj("status", StudyApi.has("favorites", q.uid(), "material", J.s(material(q), "id")) ? 1 : 0)));
        r.on("* acupoint/materials/materialDetail", q -> material(q) == null ? J.err(-1, "资料不存在") : J.ok(material(q)));
        r.on("* acupoint/materials/searchMaterial", q -> {
            String kw = q.p("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : J.where(st().list("materials"), m -> J.s(m, "type").equals(q.p("type"))
                    && !kw.isEmpty() && J.contains(m, kw, "name", "alias", "message"))) {
                out.add(J.obj("id", J.i(m, "id"), "name", J.s(m, "name"), "type", J.i(m, "type")));
            }
            return J.ok(out);
        });
        r.on("* acupoint/materials/reportHot", q -> {
            countWord("materialHot", q.p("type"), q.p("keyword"));
            return J.ok("");
        });
        r.on("* acupoint/materials/getHotWord", q -> {
            List<JsonObject> hot = J.where(st().list("materialHot"), h -> J.s(h, "type").equals(q.p("type")));
            hot.sort(Comparator.comparingInt((JsonObject h) -> J.i(h, "count")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : hot.subList(0, Math.min(hot.size(), q.i("limit", 10)))) {
                out.add(J.obj("id", out.size() + 1, "name", J.s(h, "keyword"), "type", J.i(h, "type")));
            }
            return J.ok(out);
        });
        // acupoint search words
        r.on("* jlsearch/hotlist", q -> {
            List<JsonObject> hot = J.where(st().list("searchHot"), h -> true);
            hot.sort(Comparator.comparingInt((JsonObject h) -> J.i(h, "count")).reversed());
            return J.obj("error", 0, "msg", "ok", "data", hot.subList(0, Math.min(10, hot.size())));
        });
        r.on("* jlsearch/record", q -> {
            countWord("searchHot", "", q.p("keyword"));
            return J.obj("error", 0, "msg", "ok");
        });
        // extras for an acupoint (video) and a disease (massage, acupuncture)
        r.on("* data/jlxw/extra", q -> {
            JsonObject x = J.first(st().list("xwExtra"), e -> J.s(e, "xuewei").equals(q.p("xwname")));
            if (x == null) {
                return J.err(-1, "暂无视频");
            }
            JsonObject v = x.deepCopy();
            v.addProperty("code", 200);
            for (String k : new String[]{"video", "thumb"}) {
                JsonObject f = Downloads.fileInfo(J.s(x, k + "_url"));
                v.addProperty(k + "_etag", f == null ? "" : J.s(f, "etag"));
            }
            return J.ok(v);
        });
        r.on("* data/ajzbb/extra", q -> {
            JsonObject d = J.first(st().list("diseaseExtra"), e -> J.s(e, "name").equals(q.p("name")));
            // a disease without stored extras: its name and no method, which the page shows as none
            return J.ok(d == null ? J.obj("name", q.p("name")) : d);
        });
        // push messages
        r.on("POST acupoint/new/push", q -> {
            J.remove(st().list("devices"), d -> J.s(d, "reg_id").equals(q.p("reg_id")));
            st().list("devices").add(J.obj("reg_id", q.p("reg_id"), "mobile", q.p("mobile"), "user_id", q.p("user_id"), "time", J.now()));
            return J.ok(null);
        });
        r.on("* acupoint/new/push/data", q -> J.ok(J.where(st().list("pushMessages"),
                m -> J.s(m, "alias").isEmpty() || (q.user != null && (J.s(m, "alias").equals(q.uid()) || J.s(m, "alias").equals(J.s(q.user, "mobile")))))));
        r.on("POST acupoint/new/push/click", q -> {
            JsonObject m = J.byId(st().list("pushMessages"), q.p("push_id"));
            if (m == null) {
                return J.err(-1, "消息不存在");
            }
            m.addProperty("clicks", J.i(m, "clicks") + 1);
            return J.ok(null);
        });
        // logs and behaviour reports
        r.on("POST system/logger", q -> {
            st().list("logs").add(q.body());
            return J.ok(q.body());
        });
        r.on("GET system/logger", q -> {
            JsonArray logs = st().list("logs");
            return J.ok(logs.size() == 0 ? null : logs.get(logs.size() - 1));
        });
        r.on("POST mobile/user/uploadBehaviorData.php", q -> keep("behavior", q, "type", "data"));
        r.on("POST mobile/user/uploadDebugLog.php", q -> keep("debugLogs", q, "log"));
        r.on("* mobile/system/countRegNum.php", q -> keep("registerCounts", q, "channel", "action", "type"));
        r.on("* mobile/report.php", q -> keep("reports", q, "other", "content"));
    }

    private static JsonObject withData(JsonObject res, String data) {
        return J.i(res, "error") == 0 ? J.ok(data) : res;
    }

    private static Object keep(String list, Req q, String... fields) {
        JsonObject o = J.obj("uid", q.uid(), "time", J.now());
        for (String f : fields) {
            o.addProperty(f, q.p(f));
        }
        st().list(list).add(o);
        return J.obj("error", 0, "msg", "ok");
    }

    private static void countWord(String list, String type, String keyword) {
        String kw = keyword.trim();
        if (kw.isEmpty()) {
            return;
        }
        JsonObject h = J.first(st().list(list), x -> J.s(x, "keyword").equals(kw) && J.s(x, "type").equals(type));
        if (h == null) {
            h = J.obj("keyword", kw, "type", type, "count", 0);
            st().list(list).add(h);
        }
        h.addProperty("count", J.i(h, "count") + 1);
    }

    private static JsonObject fileList(String kind) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement url : st().map("dataFiles").getAsJsonArray(kind)) {
            JsonObject info = Downloads.fileInfo(url.getAsString());
            if (info != null) {
                list.add(info);
            }
        }
        return J.obj("error", 0, "msg", "ok", "list", list);
    }

    // ---- home and courses ----

    private static List<JsonObject> subjects(String me) {
        List<JsonObject> all = J.where(st().list("subjects"), s -> J.i(s, "status") == 1);
        all.sort(Comparator.comparingInt((JsonObject s) -> J.i(s, "weight")).reversed());
        return all.stream().map(ContentApi::summary).collect(Collectors.toList());
    }

    /** A course without its chapters (the list shape). */
    private static JsonObject summary(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("contents");
        return o;
    }

    private static List<JsonObject> newest() {
        List<JsonObject> all = J.where(st().list("news"), n -> true);
        all.sort(Comparator.comparingInt((JsonObject n) -> J.i(n, "id")).reversed());
        return all;
    }

    private static Object home(Req q) {
        JsonObject h = st().map("home");
        List<JsonObject> info = new ArrayList<>();
        for (JsonObject n : J.page(newest(), 0, 0, 3)) {
            info.add(J.obj("create_time", J.s(n, "create_time"), "headimg_url", J.s(n, "headimg_url"), "id", J.i(n, "id"),
                    "tag", J.s(n, "tag"), "title", J.s(n, "title")));
        }
        List<JsonObject> subjects = subjects(q.uid());
        return J.ok(J.obj("banner", h.get("banner"), "mall", h.get("mall"), "stores", h.get("stores"),
                "news", J.obj("info", info, "url", J.s(h, "news_url")),
                "subject", subjects.subList(0, Math.min(4, subjects.size())), "dialog_cover", J.s(h, "dialog_cover")));
    }

    /** A course with its chapters and the caller's collect/like/purchase state. */
    private static Object subjectInfo(Req q) {
        JsonObject s = J.byId(st().list("subjects"), q.p("id"));
        if (s == null) {
            return J.err(-1, "课程不存在");
        }
        JsonObject subject = summary(s);
        String me = q.uid();
        subject.addProperty("collect", StudyApi.has("favorites", me, "subject", J.s(s, "id")) ? 1 : 0);
        subject.addProperty("like", StudyApi.has("likes", me, "subject", J.s(s, "id")) ? 1 : 0);
        boolean bought = J.i(s, "free") == 0 || PayApi.paid(me, J.s(s, "id"));
        subject.addProperty("has_buy", bought ? 1 : 0);
        // an episode's source goes only to one who may play it (a bought or free course, or a free episode), encoded as the app decodes it
        JsonArray contents = s.getAsJsonArray("contents").deepCopy();
        for (JsonObject c : J.objects(contents)) {
            if (bought || J.i(c, "limitsee") == 0) {
                c.addProperty("video_url", encode(J.s(c, "video_url")));
            } else {
                c.remove("video_url");
            }
        }
        return J.ok(J.obj("subject", subject, "contents", contents));
    }

    /** The app's protocol encoding (EncryptionUtils): each byte XOR the key's byte, then Base64. */
    private static String encode(String text) {
        byte[] key = "acupoint.sign.key".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] data = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** Course comments, newest first, one page in the paginator shape. */
    private static Object commentPage(Req q, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> all = J.where(st().list("subjectComments"), keep);
        all.sort(Comparator.comparingInt((JsonObject c) -> J.i(c, "id")).reversed());
        List<JsonObject> views = all.stream().map(c -> commentView(c, q.uid())).collect(Collectors.toList());
        return J.ok(J.paginated(views, q.i("page", 1), PAGE, "https://" + q.host + "/v2/" + q.path));
    }

    private static JsonObject commentView(JsonObject c, String me) {
        JsonObject u = st().user(J.s(c, "uid"));
        return J.obj("id", J.i(c, "id"), "content", J.s(c, "content"), "nickname", u == null ? "" : J.s(u, "nickname"),
                "head_img", u == null ? "" : J.s(u, "headicon_url"), "time", java.time.LocalDateTime.parse(J.s(c, "created_at").replace(' ', 'T'))
                        .atZone(java.time.ZoneId.systemDefault()).toEpochSecond(), "likes", J.i(c, "likes"),
                "like", StudyApi.has("likes", me, "subject_cmt", J.s(c, "id")) ? 1 : 0, "subject_id", J.s(c, "subject_id"));
    }

    /** The news article page the app opens in a WebView (acupoint/info/head?id=). */
    private static Object articlePage(Req q) {
        JsonObject n = J.byId(st().list("news"), q.p("id"));
        if (n == null) {
            return StandInServer.Res.html("<html><body><p>文章不存在</p></body></html>").status(404);
        }
        n.addProperty("views", J.i(n, "views") + 1);
        return StandInServer.Res.html("<html><head><meta charset=\"utf-8\"><title>" + J.s(n, "title") + "</title></head><body><h3>"
                + J.s(n, "title") + "</h3><p>" + J.s(n, "create_time") + "</p>" + J.s(n, "content") + "</body></html>");
    }

    private static Object exchange(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        if (q.i("type", 1) != 1) {
            return StudyApi.has("signTasks", q.uid(), "task", q.p("tid")) ? J.ok("兑换成功") : J.err(-1, "打卡任务还未完成");
        }
        // type 1: the course whose exchange is tid, for its rank in 艾币 (the account's score)
        JsonObject s = J.first(st().list("subjects"), x -> x.has("exchange") && J.s(x.getAsJsonObject("exchange"), "id").equals(q.p("tid")));
        if (s == null) {
            return J.err(-1, "兑换不存在");
        }
        if (PayApi.paid(q.uid(), J.s(s, "id"))) {
            return J.err(-1, "已拥有该课程");
        }
        int rank = J.i(s.getAsJsonObject("exchange"), "rank");
        if (J.i(q.user, "score") < rank) {
            return J.err(-26, "艾币不足，兑换需要" + rank + "艾币");
        }
        q.user.addProperty("score", J.i(q.user, "score") - rank);
        PayApi.grant(q.uid(), J.s(s, "id"), "exchange");
        return J.obj("error", 0, "msg", "兑换成功", "data", "");
    }

    private static JsonObject material(Req q) {
        String mid = q.p("mid");
        String name = q.p("name");
        return J.first(st().list("materials"), m -> (!mid.isEmpty() && !"0".equals(mid) && J.s(m, "id").equals(mid))
                || (!name.isEmpty() && J.s(m, "name").equals(name)));
    }
}
