package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in server (see StandInServer):
 * VIP goods (also the membership cards by kind), VIP and course orders, order status, purchases, the
 * memberships and purchase records paid VIP orders give, and their experience cards. A billing stand-in: orders are made and
 * stay unpaid (pay_status 0); nothing here marks one paid but a course exchanged for 艾币 (grant, its rank taken from the
 * account's score). Only a test may set another order's pay_status to 1 in the store, by its own code.
 */
final class PayApi {
    private PayApi() {
    }

    static void register(Router r) {
        r.on("* user/vipGoods", q -> J.ok(J.obj("links", J.s(StandInServer.store.map("settings"), "VIP_AGREEMENT_URL"),
                "list", J.where(StandInServer.store.list("vipGoods"), g -> J.i(g, "status") == 1))));
        r.on("* user/createVipOrder", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            JsonObject goods = J.byId(StandInServer.store.list("vipGoods"), q.p("gid"));
            if (goods == null) {
                return J.err(-1, "商品不存在");
            }
            JsonObject order = order(q.uid(), "vip", q.p("gid"), J.s(goods, "price"), q.i("payType", 1));
            boolean ali = q.i("payType", 1) == 1;
            return J.ok(J.obj("pay_type", q.i("payType", 1), "wx_pay", ali ? null : wx(order), "ali_pay", ali ? ali(order) : null));
        });
        // the membership cards grouped by kind (type 1 VIP, 2 尊享, 3 钻石; time in seconds, 0 for life), sold through
        // user/createVipOrder; price is the one paid, sell_price the original one
        r.on("* new_vip", q -> {
            JsonObject groups = new JsonObject();
            for (JsonObject g : J.where(StandInServer.store.list("vipGoods"), x -> J.i(x, "status") == 1 && J.i(x, "type") > 0)) {
                if (!groups.has(J.s(g, "type_name"))) {
                    groups.add(J.s(g, "type_name"), J.obj("name", J.s(g, "type_name"), "arr", new JsonArray()));
                }
                groups.getAsJsonObject(J.s(g, "type_name")).getAsJsonArray("arr").add(J.obj("id", J.i(g, "id"), "name", J.s(g, "name"),
                        "type", J.i(g, "type"), "time", J.i(g, "duration"), "price", J.s(g, "price"), "origin_price", J.s(g, "sell_price"),
                        "recommend", J.i(g, "remind"), "type_name", J.s(g, "type_name"), "exp_time", J.s(g, "desc")));
            }
            List<JsonElement> out = new ArrayList<>();
            groups.entrySet().forEach(e -> out.add(e.getValue()));
            return J.ok(out);
        });
        r.on("* user_order", q -> {
            JsonObject o = J.first(StandInServer.store.list("orders"), x -> J.s(x, "order_id").equals(q.p("order_id")) && J.s(x, "uid").equals(q.uid()));
            return q.user == null ? J.notLogon() : o == null ? J.err(-1, "订单不存在") : J.ok(record(o));
        });
        r.on("* vip_record", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : J.where(StandInServer.store.list("orders"), x -> J.s(x, "uid").equals(q.uid()) && "vip".equals(J.s(x, "kind")))) {
                out.add(0, record(o));
            }
            return J.ok(out);
        });
        r.on("* user_vip", q -> q.user == null ? J.notLogon() : J.ok(userVip(q.uid())));
        r.on("* vip_link", q -> J.ok(StandInServer.store.map("vipLink")));
        // the experience cards a paid order carries: listed, and given to a user by name and number
        r.on("* user_card", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            JsonObject o = J.first(StandInServer.store.list("orders"), x -> J.s(x, "uid").equals(q.uid()) && J.s(x, "id").equals(q.p("id")));
            JsonArray cards = StandInServer.store.list("vipCards");
            if (o != null && J.i(o, "pay_status") == 1 && J.where(cards, c -> J.s(c, "order").equals(q.p("id"))).isEmpty()) {
                // a paid order's cards ("cards" of its goods) are made on first look
                for (int i = J.i(J.byId(StandInServer.store.list("vipGoods"), J.s(o, "goods_id")), "cards"); i > 0; i--) {
                    int id = StandInServer.store.nextId("vipCards");
                    cards.add(J.obj("id", id, "uid", J.i(o, "uid"), "order", J.s(o, "id"), "status", 0, "price", "0",
                            "no", "TY" + J.s(o, "id") + "-" + id, "mobile", J.s(q.user, "mobile"), "name", "", "sn", ""));
                }
            }
            return J.ok(J.where(cards, c -> J.s(c, "uid").equals(q.uid()) && J.s(c, "order").equals(q.p("id"))));
        });
        r.on("* update_card", q -> {
            JsonObject c = J.first(StandInServer.store.list("vipCards"), x -> J.s(x, "uid").equals(q.uid()) && J.s(x, "id").equals(q.p("id")));
            if (q.user == null) {
                return J.notLogon();
            }
            if (c == null || J.i(c, "status") == 1) {
                return J.err(-1, c == null ? "卡不存在" : "卡已使用");
            }
            if (q.p("nickname").trim().isEmpty() || q.p("sn").trim().isEmpty()) {
                return J.err(-2, "请填写姓名和编号");
            }
            c.addProperty("name", q.p("nickname"));
            c.addProperty("sn", q.p("sn"));
            c.addProperty("status", 1);
            return J.ok(c);
        });
        r.on("* payment/getPayOrder", q -> subjectOrder(q, 2));
        r.on("* payment/getAliPayOrder", q -> subjectOrder(q, 1));
        r.on("* payment/getOrderStatus", q -> {
            JsonObject o = J.first(StandInServer.store.list("orders"), x -> J.s(x, "order_id").equals(q.p("orderId")));
            if (o == null) {
                return J.err(-1, "订单不存在");
            }
            return J.ok(J.obj("order_id", J.s(o, "order_id"), "subject_id", J.s(o, "goods_id"), "pay_status", J.i(o, "pay_status")));
        });
        r.on("* payment/getPurchased", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : J.objects(StandInServer.store.list("subjects"))) {
                if (paid(q.uid(), J.s(s, "id"))) {
                    JsonObject o = s.deepCopy();
                    o.remove("contents");
                    o.addProperty("subject_id", J.i(s, "id"));
                    out.add(o);
                }
            }
            return J.ok(J.paginated(out, q.i("page", 1), 10, "https://" + q.host + "/v2/payment/getPurchased"));
        });
    }

    /** A VIP order as the purchase records read it. */
    private static JsonObject record(JsonObject o) {
        JsonObject g = J.byId(StandInServer.store.list("vipGoods"), J.s(o, "goods_id"));
        return J.obj("id", J.i(o, "id"), "order_no", J.s(o, "order_id"), "payment", J.s(o, "price"), "vid_id", J.i(o, "goods_id"),
                "origin_price", J.s(g, "sell_price"), "vip_name", J.s(g, "type_name") + J.s(g, "name"), "vip_time", years(J.i(g, "duration")),
                "uid", J.i(o, "uid"), "memo", J.s(g, "desc"), "vip_type", J.i(g, "type"),
                "pay_time", J.i(o, "pay_status") == 1 ? J.s(o, "create_time") : null, "status", J.i(o, "pay_status"), "pay_type", J.i(o, "pay_type"));
    }

    /** A card's term as the purchase records read it: whole years, 99 for life (0, shown blank, under a year). */
    private static int years(int seconds) {
        return seconds == 0 ? 99 : seconds / (365 * 86400);
    }

    /**
     * The user's memberships from the paid VIP orders: one record each (start at payment, end after the
     * card's seconds, "0" for life), each kind's status and latest end, and identity the highest kind held.
     */
    private static JsonObject userVip(String uid) throws java.text.ParseException {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray arr = new JsonArray();
        String[] ends = new String[4];
        int identity = 0;
        for (JsonObject o : J.where(StandInServer.store.list("orders"), x -> J.s(x, "uid").equals(uid) && "vip".equals(J.s(x, "kind")) && J.i(x, "pay_status") == 1)) {
            JsonObject g = J.byId(StandInServer.store.list("vipGoods"), J.s(o, "goods_id"));
            int type = Math.max(1, Math.min(3, J.i(g, "type")));
            int seconds = J.i(g, "duration");
            String end = seconds == 0 ? "0" : day.format(new java.util.Date(day.parse(J.s(o, "create_time")).getTime() + seconds * 1000L));
            arr.add(J.obj("id", J.i(o, "id"), "type", type, "start_time", J.s(o, "create_time"), "end_time", end, "uid", J.i(o, "uid")));
            boolean active = seconds == 0 || end.compareTo(J.now()) > 0;
            if (active && (ends[type] == null || "0".equals(end) || (!"0".equals(ends[type]) && end.compareTo(ends[type]) > 0))) {
                ends[type] = end;
            }
            identity = active ? Math.max(identity, type) : identity;
        }
        JsonObject vip = J.obj("vipStatus", ends[1] == null ? 0 : 1, "vipDate", ends[1], "zunStatus", ends[2] == null ? 0 : 1, "zunDate", ends[2],
                "zuanStatus", ends[3] == null ? 0 : 1, "zuanDate", ends[3], "identity", identity);
        return J.obj("vip", vip, "arr", arr);
    }

    /** True when the user holds a paid order (or an exchange) for the course. */
    static boolean paid(String uid, String subjectId) {
        return uid != null && J.first(StandInServer.store.list("orders"), o -> J.s(o, "uid").equals(uid)
                && "subject".equals(J.s(o, "kind")) && J.s(o, "goods_id").equals(subjectId) && J.i(o, "pay_status") == 1) != null;
    }

    /** A course got for 艾币, not money (the sign page's exchange: the caller has taken its rank from the score). */
    static void grant(String uid, String subjectId, String how) {
        JsonObject o = order(uid, "subject", subjectId, "0", 0);
        o.addProperty("pay_status", 1);
        o.addProperty("via", how);
    }

    private static Object subjectOrder(Req q, int payType) {
        if (q.user == null) {
            return J.notLogon();
        }
        JsonObject s = J.byId(StandInServer.store.list("subjects"), q.p("subjectId"));
        if (s == null) {
            return J.err(-1, "课程不存在");
        }
        JsonObject order = order(q.uid(), "subject", J.s(s, "id"), J.s(s, "price"), payType);
        return J.ok(payType == 1 ? ali(order) : wx(order));
    }

    private static JsonObject order(String uid, String kind, String goodsId, String price, int payType) {
        int id = StandInServer.store.nextId("orders");
        JsonObject o = J.obj("order_id", "SO" + System.currentTimeMillis() + id, "id", id, "uid", uid, "kind", kind, "goods_id", goodsId,
                "price", price, "pay_type", payType, "pay_status", 0, "create_time", J.now());
        StandInServer.store.list("orders").add(o);
        return o;
    }

    private static JsonObject wx(JsonObject order) {
        return J.obj("order_id", J.s(order, "order_id"), "appid", "YOUR_WX_APP_ID", "partnerid", "0",
                "prepayid", "stand-in-" + J.s(order, "order_id"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "");
    }

    private static JsonObject ali(JsonObject order) {
        return J.obj("orderId", J.s(order, "order_id"), "paystr", "out_trade_no=" + J.s(order, "order_id") + "&total_amount=" + J.s(order, "price"));
    }
}
