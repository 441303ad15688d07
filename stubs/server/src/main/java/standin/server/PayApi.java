package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in server (see StandInServer):
 * VIP goods, VIP and course orders, order status, purchases. A billing stand-in: orders are made and
 * stay unpaid (pay_status 0); nothing here marks one paid. Only a test may set an order's pay_status
 * to 1 in the store, by its own code.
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
            JsonObject order = order(q.uid(), "vip", q.p("gid"), J.s(goods, "sell_price"), q.i("payType", 1));
            boolean ali = q.i("payType", 1) == 1;
            return J.ok(J.obj("pay_type", q.i("payType", 1), "wx_pay", ali ? null : wx(order), "ali_pay", ali ? ali(order) : null));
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
                    out.add(o);
                }
            }
            return J.ok(J.paginated(out, q.i("page", 1), 10, "https://" + q.host + "/v2/payment/getPurchased"));
        });
    }

    /** True when the user holds a paid order (or an exchange) for the course. */
    static boolean paid(String uid, String subjectId) {
        return uid != null && J.first(StandInServer.store.list("orders"), o -> J.s(o, "uid").equals(uid)
                && "subject".equals(J.s(o, "kind")) && J.s(o, "goods_id").equals(subjectId) && J.i(o, "pay_status") == 1) != null;
    }

    /** A course got without payment (sign-in task exchange). */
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
