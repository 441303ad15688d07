package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in server (see StandInServer): Accounts: register, SMS codes, login by password / code / open
 * id / guest, tokens, profile, sign-in, feedback, uploads.
 */
final class AccountApi {
    private static final int INVALID_PARAM = -1, INVALID_NAME = -2, INVALID_PASSWD = -3, NAME_EXISTED = -4,
            MOBILE_EXISTED = -7, NOT_VIP = -15, SECURITY_CODE = -18, HAS_CHECKIN = -100;
    /** Profile fields user/modifyInfo may change. */
    private static final String[] EDITABLE = {"nickname", "sex", "birthday", "telephone", "sig", "qq", "weixin"};
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(Router r) {
        r.on("* system/getCurrentTime", AccountApi::currentTime);
        r.on("* user/register", AccountApi::registerUser);
        r.on("* user/makeJLXWVerifyCode", AccountApi::makeCode);
        r.on("* user/login", AccountApi::login);
        r.on("* accesstoken/refresh", AccountApi::refresh);
        r.on("* user/logout", q -> {
            StandInServer.store.map("tokens").remove(q.token == null ? "" : q.token);
            return J.obj("error", 0, "msg", "已退出");
        });
        r.on("* user/getUid", q -> {
            JsonObject u = find(q.p("account"));
            return u == null ? J.err(INVALID_NAME, "账号不存在") : J.obj("error", 0, "uid", J.s(u, "uid"));
        });
        r.on("* user/getInfo", AccountApi::info);
        r.on("* user/modifyInfo", AccountApi::modifyInfo);
        r.on("* user/setPasswd", q -> q.user == null ? J.notLogon() : setPasswd(q.user, q.p("passwd")));
        r.on("* user/modifyPasswd", q -> q.user == null ? J.notLogon() : modifyPasswd(q.user, q.p("oldpasswd"), q.p("newpasswd")));
        r.on("* mobile/user/ModifyPasswd.php", q -> {
            JsonObject u = find(q.p("u"));
            return u == null ? J.err(INVALID_NAME, "账号不存在") : modifyPasswd(u, q.p("oldp"), q.p("p"));
        });
        r.on("* user/forgotPasswd", AccountApi::forgotPasswd);
        r.on("* user/bindMobile", AccountApi::bindMobile);
        r.on("* user/rebindMobile", AccountApi::rebindMobile);
        r.on("* user/bindWeiXin", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            q.user.addProperty("open_weixin", q.p("openid"));
            q.user.addProperty("unionid", q.p("unionid"));
            return J.ok("绑定成功");
        });
        r.on("* user/signDay", AccountApi::signDay);
        r.on("* user/cancellation", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            String uid = q.uid();
            J.remove(StandInServer.store.list("users"), u -> J.s(u, "uid").equals(uid));
            StandInServer.store.map("tokens").entrySet().removeIf(e -> e.getValue().getAsString().equals(uid));
            return J.obj("error", 0, "msg", "账号已注销");
        });
        r.on("* user/suggest", AccountApi::suggest);
        r.on("* user/getSuggestionList", AccountApi::suggestions);
        r.on("* user/action", q -> {
            StandInServer.store.list("actions").add(J.obj("uid", q.uid(), "action", q.p("action"), "time", J.now()));
            return J.obj("error", 0, "msg", "ok");
        });
        r.on("POST data/upload", AccountApi::upload);
        // the device check of the real server can't be had: like a licence server that always refuses, it grants no VIP
        r.on("* mobile/treat/setUseMachine.php", q -> J.err(NOT_VIP, "未能验证该设备，未开通会员"));
        r.on("* mobile/treat/shareTaste.php", q -> {
            StandInServer.store.list("shares").add(J.obj("uid", q.uid(), "target_type", "taste", "target_id", "", "time", J.now()));
            return J.obj("error", 0, "msg", "ok");
        });
    }

    // ---- login ----

    private static Object currentTime(Req q) {
        long now = System.currentTimeMillis();
        String time = "timestamp".equals(q.p("type")) ? String.valueOf(now / 1000)
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now));
        return J.obj("error", 0, "time", time);
    }

    /** A user by uid, mobile or account name. */
    static JsonObject find(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        return J.first(StandInServer.store.list("users"), u -> account.equals(J.s(u, "uid"))
                || account.equals(J.s(u, "mobile")) || account.equals(J.s(u, "account")));
    }

    private static JsonObject newUser(String nickname) {
        Store st = StandInServer.store;
        int id = 10000;
        for (JsonObject u : J.objects(st.list("users"))) {
            id = Math.max(id, J.i(u, "uid"));
        }
        JsonObject u = J.obj("uid", String.valueOf(id + 1), "account", "", "mobile", "", "passwd", "",
                "nickname", nickname, "sex", "", "birthday", "0000-00-00", "telephone", "", "sig", "", "qq", "", "weixin", "",
                "headicon_url", "", "level", 1, "score", 0, "machine", "", "identity", "", "vip", 0,
                "vip_deadline", -1, "create_time", J.now(), "sign_date", "");
        st.list("users").add(u);
        return u;
    }

    private static boolean mobileValid(String mobile) {
        String pattern = J.s(StandInServer.store.map("settings"), "CHINA_MOBILE_PATTERN");
        return !mobile.isEmpty() && (pattern.isEmpty() || mobile.matches(pattern));
    }

    private static Object makeCode(Req q) {
        String mobile = q.p("mobile");
        String type = q.p("type");
        if (!mobileValid(mobile)) {
            return J.err(INVALID_PARAM, "手机号码格式不正确");
        }
        JsonObject owner = J.first(StandInServer.store.list("users"), u -> mobile.equals(J.s(u, "mobile")));
        if (("regist".equals(type) || "bind".equals(type) || "change".equals(type)) && owner != null) {
            return J.err(MOBILE_EXISTED, "该手机号已被使用");
        }
        if ("forgot".equals(type) && owner == null) {
            return J.err(INVALID_NAME, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        StandInServer.store.map("codes").add(mobile, J.obj("code", code, "type", type, "time", System.currentTimeMillis()));
        // No SMS is sent here: the code is only printed to standard output and handed back in the
        // response's msg and code fields, whereas a real verification service delivers it to the
        // phone alone.
        System.out.println("[standin] SMS code for " + mobile + " (" + type + "): " + code);
        return J.obj("error", 0, "msg", "验证码已发送（" + code + "）", "code", code);
    }

    /** True when the code is the last one sent to the mobile, under 10 minutes old; it is used up. */
    private static boolean takeCode(String mobile, String code) {
        JsonObject codes = StandInServer.store.map("codes");
        JsonObject c = codes.has(mobile) ? codes.getAsJsonObject(mobile) : null;
        boolean ok = c != null && J.s(c, "code").equals(code)
                && System.currentTimeMillis() - c.get("time").getAsLong() < 10 * 60 * 1000;
        if (ok) {
            codes.remove(mobile);
        }
        return ok;
    }

    private static Object registerUser(Req q) {
        String account = q.p("account");
        if (account.isEmpty() || q.p("passwd").isEmpty()) {
            return J.err(INVALID_PARAM, "账号或密码为空");
        }
        if (find(account) != null) {
            return J.err(NAME_EXISTED, "账号已存在");
        }
        boolean mobile = "mobile".equals(q.p("type"));
        if (q.has("vcode") && !takeCode(account, q.p("vcode"))) {
            return J.err(SECURITY_CODE, "验证码错误");
        }
        JsonObject u = newUser(mobile ? "用户" + account.substring(Math.max(0, account.length() - 4)) : account);
        u.addProperty("account", account);
        u.addProperty("mobile", mobile ? account : "");
        u.addProperty("passwd", q.p("passwd"));
        return J.obj("error", 0, "msg", "注册成功", "uid", J.s(u, "uid"));
    }

    private static Object login(Req q) {
        Store st = StandInServer.store;
        JsonObject u;
        boolean isNew = false;
        String type = q.p("type");
        if (q.has("openid")) {
            String key = "open_" + (type.isEmpty() ? "other" : type);
            u = J.first(st.list("users"), x -> q.p("openid").equals(J.s(x, key)));
            if (u == null) {
                u = newUser(q.has("uid") ? q.p("uid") : "微信用户");
                u.addProperty(key, q.p("openid"));
                isNew = true;
            }
            u.addProperty("open_id", q.p("openid"));
        } else if ("vcode".equals(type)) {
            String mobile = q.p("mobile");
            if (!takeCode(mobile, q.p("vcode"))) {
                return J.err(SECURITY_CODE, "验证码错误或已过期");
            }
            u = J.first(st.list("users"), x -> mobile.equals(J.s(x, "mobile")));
            if (u == null) {
                u = newUser("用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
                u.addProperty("account", mobile);
                u.addProperty("mobile", mobile);
                isNew = true;
            }
        } else if (q.has("uid") || q.has("p")) {
            u = find(q.p("uid"));
            if (u == null) {
                return J.err(INVALID_NAME, "账号不存在");
            }
            if (J.s(u, "passwd").isEmpty() || !J.s(u, "passwd").equalsIgnoreCase(q.p("p"))) {
                return J.err(INVALID_PASSWD, "密码错误");
            }
        } else {
            String dev = q.p("dev");
            u = J.first(st.list("users"), x -> !dev.isEmpty() && dev.equals(J.s(x, "guest_dev")));
            if (u == null) {
                u = newUser("游客");
                u.addProperty("guest_dev", dev);
                isNew = true;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.map("tokens").addProperty(token, J.s(u, "uid"));
        return J.obj("error", 0, "msg", "登录成功", "token", token, "uid", J.s(u, "uid"), "isNew", isNew);
    }

    private static Object refresh(Req q) {
        if (q.user == null || (q.has("uid") && !q.p("uid").equals(q.uid()))) {
            return J.notLogon();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        StandInServer.store.map("tokens").remove(q.token);
        StandInServer.store.map("tokens").addProperty(token, q.uid());
        return J.obj("error", 0, "msg", "ok", "token", token, "uid", q.uid());
    }

    // ---- profile ----

    static JsonObject info(JsonObject u) {
        JsonObject o = J.obj("uid", J.s(u, "uid"), "open_id", J.s(u, "open_id"));
        for (String k : new String[]{"headicon_url", "qq", "weixin", "nickname", "sex", "birthday", "telephone", "sig",
                "create_time", "machine", "identity", "mobile"}) {
            o.addProperty(k, J.s(u, k));
        }
        o.addProperty("level", J.i(u, "level"));
        o.addProperty("score", J.i(u, "score"));
        o.addProperty("ifHasPwd", J.s(u, "passwd").isEmpty() ? 0 : 1);
        o.addProperty("todaySign", J.today().equals(J.s(u, "sign_date")) ? 1 : 0);
        o.addProperty("vip", J.i(u, "vip"));
        o.add("vip_deadline", u.get("vip_deadline"));
        if (u.has("icon_checksum")) {
            o.addProperty("icon_checksum", J.s(u, "icon_checksum"));
        }
        return o;
    }

    private static Object info(Req q) {
        // the app asks by its account name: the uid, the account or the mobile it logged in with
        String his = q.p("hisUid");
        JsonObject u = q.has("hisUid") ? J.first(StandInServer.store.list("users"), x -> J.s(x, "uid").equals(his)
                || J.s(x, "account").equals(his) || J.s(x, "mobile").equals(his)) : q.user;
        if (u == null) {
            return q.has("hisUid") ? J.err(INVALID_NAME, "用户不存在") : J.notLogon();
        }
        return J.obj("error", 0, "msg", "ok", "info", info(u));
    }

    private static Object modifyInfo(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        String text = q.p("info");
        if (!text.trim().startsWith("{")) {
            text = Req.decode(text);    // the app may encode the JSON twice
        }
        JsonObject info;
        try {
            info = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return J.err(INVALID_PARAM, "资料格式错误");
        }
        for (String k : EDITABLE) {
            if (info.has(k) && !info.get(k).isJsonNull()) {
                q.user.addProperty(k, J.s(info, k));
            }
        }
        return J.obj("error", 0, "msg", "资料已保存");
    }

    private static Object setPasswd(JsonObject u, String md5) {
        if (md5.isEmpty()) {
            return J.err(INVALID_PARAM, "密码为空");
        }
        u.addProperty("passwd", md5);
        return J.obj("error", 0, "msg", "密码已设置");
    }

    private static Object modifyPasswd(JsonObject u, String oldMd5, String newMd5) {
        if (!J.s(u, "passwd").equalsIgnoreCase(oldMd5)) {
            return J.err(INVALID_PASSWD, "原密码错误");
        }
        return setPasswd(u, newMd5);
    }

    private static Object forgotPasswd(Req q) {
        JsonObject u = J.first(StandInServer.store.list("users"), x -> q.p("mobile").equals(J.s(x, "mobile")));
        if (u == null) {
            return J.err(INVALID_NAME, "该手机号未注册");
        }
        if (!takeCode(q.p("mobile"), q.p("code"))) {
            return J.err(SECURITY_CODE, "验证码错误");
        }
        return setPasswd(u, q.p("newpasswd"));
    }

    private static Object bindMobile(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        String mobile = q.p("mobile");
        JsonObject owner = J.first(StandInServer.store.list("users"), x -> mobile.equals(J.s(x, "mobile")));
        if (owner != null && owner != q.user) {
            return J.err(MOBILE_EXISTED, "该手机号已被绑定");
        }
        if (!takeCode(mobile, q.p("code"))) {
            return J.err(SECURITY_CODE, "验证码错误");
        }
        q.user.addProperty("mobile", mobile);
        if (q.has("invitationCode")) {
            q.user.addProperty("invitation_code", q.p("invitationCode"));
        }
        return J.obj("error", 0, "msg", "绑定成功");
    }

    private static Object rebindMobile(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        boolean proved = q.has("open_id") ? q.p("open_id").equals(J.s(q.user, "open_id"))
                : J.s(q.user, "passwd").equalsIgnoreCase(q.p("passwd"));
        if (!proved) {
            return J.err(INVALID_PASSWD, "密码错误");
        }
        return bindMobile(q);
    }

    private static Object signDay(Req q) {
        if (q.user == null) {
            return J.notLogon();
        }
        if (J.today().equals(J.s(q.user, "sign_date"))) {
            return J.obj("error", HAS_CHECKIN, "msg", "今天已签到", "score", 0);
        }
        int award = 5;
        q.user.addProperty("sign_date", J.today());
        q.user.addProperty("score", J.i(q.user, "score") + award);
        return J.obj("error", 0, "msg", "签到成功，积分+" + award, "score", award);
    }

    // ---- feedback ----

    private static Object suggest(Req q) {
        if (q.p("content").trim().isEmpty()) {
            return J.err(INVALID_PARAM, "内容为空");
        }
        JsonArray list = StandInServer.store.list("suggestions");
        list.add(J.obj("id", StandInServer.store.nextId("suggestions"), "uid", q.uid() == null ? "" : q.uid(),
                "dev", q.p("dev"), "type", q.p("type"), "content", q.p("content"), "time", J.now(), "reply", ""));
        return J.obj("error", 0, "msg", "感谢您的反馈");
    }

    /** A bare JSON array: the caller's feedback of one kind (type 0 own suggestions, else all), after start_time. */
    private static Object suggestions(Req q) {
        String type = q.p("type");
        String since = q.p("start_time");
        String me = q.uid();
        JsonArray out = new JsonArray();
        for (JsonObject s : J.objects(StandInServer.store.list("suggestions"))) {
            boolean mine = me != null && me.equals(J.s(s, "uid"));
            if (("0".equals(type) ? mine : true) && J.s(s, "time").compareTo(since) > 0) {
                out.add(s);
            }
        }
        return out;
    }

    // ---- uploads (UploadFile: part "uploadedfile") ----

    private static Object upload(Req q) throws Exception {
        if (q.user == null) {
            return J.notLogon();
        }
        Req.Part part = q.files.get("uploadedfile");
        if (part == null || part.bytes.length == 0) {
            return J.err(-9, "没有文件");
        }
        String type = q.p("type");
        String name = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')) : ".jpg";
        String id = String.join("_", q.uid(), q.p("qid"), q.p("cid"), q.p("index"), String.valueOf(System.nanoTime()));
        String url = Downloads.saveUpload(q.host, "uploads/" + type + "/" + id + name, part.bytes);
        String checksum = Downloads.md5(part.bytes);
        switch (type) {
            case "head":
                q.user.addProperty("headicon_url", url);
                q.user.addProperty("icon_checksum", checksum);
                break;
            case "askdoctor_picture":
            case "askdoctor_record":
            case "askdoctor_comment_picture":
            case "askdoctor_comment_record":
                QuestionApi.attach(type, q.p("qid"), q.p("cid"), url);
                break;
            case "lecture_comment_picture":
            case "lecture_comment_record":
                MobileApi.attach(type, q.p("cid"), url);
                break;
            default:
                break;
        }
        return J.obj("error", 0, "msg", "", "url", url, "checksum", checksum);
    }
}
