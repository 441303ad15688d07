package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in server (see StandInServer): the shop, which the app's Volley requests reach at
 * &lt;shop base&gt;/mobile/index.php?m=custom&amp;c=&lt;controller&gt;&amp;a=&lt;action&gt;. Goods, categories,
 * adverts, payments, regions and comments are read from data.json "shop"; carts, consignees, orders,
 * favourites and after-sales applies are stored there per user. Replies carry "status": 200 for success,
 * 400 when the caller is not logged in (the shop session is the Cookie the app sends: its token, or
 * username and md5 password), 401 when the stock is short. Orders are made unpaid and stay so (no
 * billing). mobile/goods.php?id= is the product page the product screen opens.
 */
final class ShopApi {
    private static final int OK = 200, NOT_LOGIN = 400, NO_STOCK = 401, REFUSED = 403, NOT_FOUND = 404;
    private static final int CART_GENERAL = 0, CART_DIRECT = 1;
    private static final int PAGE_SIZE = 10;
    /** Order codes as the app reads them (Order.OrderStatus / ShippingStatus / PayStatus ordinals). */
    private static final int OS_UNCONFIRMED = 0, OS_CONFIRMED = 1, OS_CANCELLED = 2, OS_INVALID = 3, OS_RETURNED = 4,
            OS_COMPLETED = 7, SS_UNSHIPPED = 0, SS_SHIPPED = 1, SS_RECEIVED = 2, SS_PREPARING = 3, PS_PAYED = 2;
    private static final Set<String> SORTABLE = new LinkedHashSet<>(Arrays.asList("last_update", "sales_volume",
            "click_count", "shop_price"));

    private ShopApi() {
    }

    static void register(Router r) {
        r.on("* mobile/index.php", ShopApi::dispatch);
        r.on("* mobile/goods.php", ShopApi::goodsPage);
        r.on("* system/getShopServiceInfo", q -> list("service"));      // the customer service contacts
    }

    private static Object dispatch(Req q) {
        if (!"custom".equals(q.p("m"))) {
            return null;
        }
        String action = q.p("c") + "/" + q.p("a");
        switch (action) {
            case "index/advert_list":
                return with(reply(OK, "ok"), shop().getAsJsonObject("adverts"));
            case "index/goods_list":
                return advertGoods(q);
            case "goods/categoryList":
                return reply(OK, "ok", "categoryList", list("categories"));
            case "goods/goods_list":
                return q.has("cat_id") ? categoryGoods(q) : searchGoods(q);
            case "goods/get_count":
                return reply(OK, "ok", "count", found(q).size());
            case "goods/hotList":
                return guessLike(J.where(list("goods"), g -> J.i(g, "is_hot") == 1));
            case "region/get_regions":
                return regions(q.i("type", 0), q.i("parent_id", 0));
            case "comment/get_count":
                return reply(OK, "ok", "count", comments(q.p("pid")).size());
            case "comment/get_list":
                return reply(OK, "ok", "comments", J.page(comments(q.p("pid")), q.i("page", 1), 1, q.i("page_size", 20)));
            default:
                break;
        }
        JsonObject u = user(q);
        if (u == null && "order/order_list".equals(action)) {
            u = AccountApi.find(q.p("user_id"));      // the old order list names its user by user_id alone
        }
        if (u == null && "service/submitApply".equals(action)) {
            u = AccountApi.find(q.p("user_id"));
        }
        if (u == null) {
            return isShopAction(action) ? reply(NOT_LOGIN, "请先登录") : null;
        }
        String uid = J.s(u, "uid");
        switch (action) {
            case "goods/collect":
                return collect(uid, q.p("id"), q.i("action", 1));
            case "flow/addToCart":
                return addToCart(uid, goodsParam(q), q.i("cart_type", CART_GENERAL));
            case "flow/buyNow": {
                JsonObject added = addToCart(uid, goodsParam(q), CART_DIRECT);
                return J.i(added, "status") == OK ? settlement(u, CART_DIRECT) : added;
            }
            case "flow/checkout":
                return settlement(u, q.i("cart_type", CART_GENERAL));
            case "flow/changeGoodsNum":
                return changeNumber(uid, q.p("rec_id"), q.i("goods_number", 0));
            case "flow/del_goods":
                return J.remove(list("cart"), c -> mine(c, uid) && J.s(c, "rec_id").equals(q.p("id")))
                        ? reply(OK, "已删除") : reply(NOT_FOUND, "购物车里没有这件商品");
            case "flow/countCart": {
                int count = 0;
                for (JsonObject c : cart(uid, CART_GENERAL)) {
                    count += J.i(c, "number");
                }
                return reply(OK, "ok", "count", count);
            }
            case "flow/fittingList":
                return fittings(uid);
            case "flow/submitOrder":
                return submitOrder(q, u);
            case "user/consigneeList": {
                JsonArray out = new JsonArray();
                for (JsonObject c : J.where(list("consignees"), c -> mine(c, uid))) {
                    out.add(consignee(c));
                }
                return reply(OK, "ok", "consignees", out);
            }
            case "user/saveConsignee":
                return saveConsignee(q, uid);
            case "flow/del_consignee":
            case "user/deleteConsignee": {
                String id = q.has("id") ? q.p("id") : q.p("conisgneeId");
                return J.remove(list("consignees"), c -> mine(c, uid) && J.s(c, "id").equals(id))
                        ? reply(OK, "已删除") : reply(NOT_FOUND, "没有这个收货人");
            }
            case "order/order_list": {
                int pay = q.has("pay_status") ? q.i("pay_status", -1) : -1;
                return reply(OK, "ok", "orders", orders(uid, o -> pay < 0 || J.i(o, "pay_status") == pay));
            }
            case "order/orderList": {
                int status = q.i("status", -1);
                List<JsonObject> all = orders(uid, o -> status < 0 || inState(o, status));
                return reply(OK, "ok", "orders", J.page(all, q.i("page_no", 1), 1, q.i("page_size", PAGE_SIZE)));
            }
            case "order/countOrder": {
                JsonObject counts = reply(OK, "ok", "score", J.i(u, "score"));
                String[] names = {"wait_pay", "wait_send", "wait_receive", "wait_comment"};
                for (int s = 0; s < names.length; s++) {
                    int state = s;
                    counts.addProperty(names[s], orders(uid, o -> inState(o, state)).size());
                }
                return counts;
            }
            case "order/get_details": {
                JsonObject o = order(uid, q.p("order_id"));
                return o == null ? reply(NOT_FOUND, "订单不存在") : reply(OK, "ok", "order", o);
            }
            case "order/delete": {
                JsonObject o = order(uid, q.p("order_id"));
                if (o == null || !(closed(o) || completed(o))) {
                    return reply(REFUSED, "只能删除已完成或已关闭的订单");
                }
                list("orders").remove(o);
                return reply(OK, "订单已删除");
            }
            case "order/confirm_received": {
                JsonObject o = order(uid, q.p("order_id"));
                if (o == null || closed(o) || J.i(o, "shipping_status") != SS_SHIPPED) {
                    return reply(REFUSED, "订单还未发货");
                }
                o.addProperty("shipping_status", SS_RECEIVED);
                return reply(OK, "已确认收货");
            }
            case "service/submitApply":
                return submitApply(uid, q.p("order_sn"), q.p("reason"));
            case "service/cancelApply":
                return J.remove(list("applies"), a -> mine(a, uid) && J.s(a, "back_sn").equals(q.p("back_sn")))
                        ? reply(OK, "申请已取消") : reply(NOT_FOUND, "没有这个申请");
            case "service/getMessages": {
                JsonObject a = J.first(list("applies"), x -> mine(x, uid) && J.s(x, "back_sn").equals(q.p("back_sn")));
                return a == null ? reply(NOT_FOUND, "没有这个申请") : reply(OK, "ok", "msg_list", a.get("messages"));
            }
            default:
                return null;
        }
    }

    private static boolean isShopAction(String action) {
        return action.matches("(goods|flow|user|order|service)/.+");
    }

    // ---- data ----

    private static JsonObject shop() {
        return StandInServer.store.map("shop");
    }

    private static JsonArray list(String name) {
        JsonObject shop = shop();
        if (!shop.has(name) || !shop.get(name).isJsonArray()) {
            shop.add(name, new JsonArray());
        }
        return shop.getAsJsonArray(name);
    }

    private static int setting(String name) {
        return J.i(shop().getAsJsonObject("settings"), name);
    }

    /** The next id of a shop list, counted in shop "seq" so that deleted ids stay used. */
    private static int nextId(String name, String idKey) {
        JsonObject seq = shop().has("seq") ? shop().getAsJsonObject("seq") : new JsonObject();
        shop().add("seq", seq);
        int max = J.i(seq, name);
        for (JsonObject o : J.objects(list(name))) {
            max = Math.max(max, J.i(o, idKey));
        }
        seq.addProperty(name, max + 1);
        return max + 1;
    }

    private static JsonObject reply(int status, String msg, Object... kv) {
        return with(J.obj("status", status, "msg", msg), J.obj(kv));
    }

    private static JsonObject with(JsonObject o, JsonObject more) {
        for (Map.Entry<String, JsonElement> e : more.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static boolean mine(JsonObject o, String uid) {
        return J.s(o, "uid").equals(uid);
    }

    /** The shop session: a logged-in token, else the username and md5 password of the Cookie. */
    private static JsonObject user(Req q) {
        if (q.user != null) {
            return q.user;
        }
        Map<String, String> cookie = new HashMap<>();
        for (String pair : String.valueOf(q.header("Cookie")).split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookie.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        JsonObject u = StandInServer.store.userByToken(cookie.get("token"));
        if (u == null) {
            JsonObject named = AccountApi.find(cookie.get("username"));
            String passwd = J.s(named, "passwd");
            u = named != null && !passwd.isEmpty() && passwd.equalsIgnoreCase(cookie.get("password")) ? named : null;
        }
        return u;
    }

    // ---- goods ----

    private static JsonObject goods(String id) {
        return J.byId(list("goods"), id);
    }

    private static double price(JsonObject g) {
        double promote = g.get("promote_price").getAsDouble();
        return promote > 0 ? promote : g.get("shop_price").getAsDouble();
    }

    /** A goods as the app's Product reads it, at a price and with the chosen spec text. */
    private static JsonObject product(JsonObject g, double price, String attrs) {
        return J.obj("id", J.s(g, "id"), "name", J.s(g, "name"), "image_url", J.s(g, "goods_img"),
                "thumb_url", J.s(g, "thumb"), "link_url", J.s(g, "link_url"), "share_url", J.s(g, "link_url"),
                "attrs", attrs, "description", J.s(g, "description"), "unit_price", price, "sale_price", price,
                "inventory", J.i(g, "inventory"));
    }

    /** Goods found by keyword (name or brief), sorted by order_by / sort_order. */
    private static List<JsonObject> found(Req q) {
        String keyword = q.p("keyword").trim();
        List<JsonObject> all = J.where(list("goods"), g -> keyword.isEmpty() || J.contains(g, keyword, "name", "brief"));
        String by = SORTABLE.contains(q.p("order_by")) ? q.p("order_by") : "last_update";
        Comparator<JsonObject> order = by.equals("last_update") ? Comparator.comparing(g -> J.s(g, by))
                : Comparator.comparingDouble(g -> g.get(by).getAsDouble());
        all.sort("ASC".equalsIgnoreCase(q.p("sort_order")) ? order : order.reversed());
        return all;
    }

    private static Object searchGoods(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject g : J.page(found(q), q.i("page", q.i("page_no", 1)), 1, q.i("page_size", PAGE_SIZE))) {
            out.add(product(g, price(g), ""));
        }
        return out;
    }

    private static Object categoryGoods(Req q) {
        JsonArray out = new JsonArray();
        List<JsonObject> inCategory = J.where(list("goods"), g -> J.s(g, "cat_id").equals(q.p("cat_id")));
        for (JsonObject g : J.page(inCategory, q.i("page_no", 1), 1, PAGE_SIZE)) {
            out.add(J.obj("id", J.s(g, "id"), "name", J.s(g, "name"), "brief", J.s(g, "brief"),
                    "goods_img", J.s(g, "goods_img"), "thumb", J.s(g, "thumb"), "url", J.s(g, "link_url"),
                    "inv_num", J.i(g, "inventory"), "is_best", J.i(g, "is_best"), "is_hot", J.i(g, "is_hot"),
                    "is_new", J.i(g, "is_new"), "market_price", J.s(g, "market_price"),
                    "promote_price", J.s(g, "promote_price"), "shop_price", J.s(g, "shop_price"),
                    "sales_volume", J.i(g, "sales_volume")));
        }
        return reply(OK, "ok", "goodsList", out);
    }

    /** The goods the shop's adverts show (type 4 links to a goods), a page of them. */
    private static Object advertGoods(Req q) {
        List<JsonObject> ads = J.where(shop().getAsJsonObject("adverts").getAsJsonArray("items"),
                a -> J.i(a, "type") == 4 && goods(J.s(a, "goods_id")) != null);
        JsonArray out = new JsonArray();
        for (JsonObject a : J.page(ads, q.i("page", 1), 1, PAGE_SIZE)) {
            JsonObject g = goods(J.s(a, "goods_id"));
            out.add(J.obj("ad_id", J.s(a, "ad_id"), "ad_name", J.s(a, "ad_name"), "goods_id", J.s(g, "id"),
                    "goods_name", J.s(g, "name"), "goods_brief", J.s(g, "brief"), "goods_thumb", J.s(g, "thumb"),
                    "goods_img", J.s(g, "goods_img"), "link", J.s(a, "link"), "goods_number", J.i(g, "inventory"),
                    "market_price", J.s(g, "market_price"), "shop_price", J.s(g, "shop_price"),
                    "is_shipping", J.i(g, "is_shipping")));
        }
        return reply(OK, "ok", "data", out);
    }

    /** Goods in the list shape of the hot and fittings lists, best sellers first. */
    private static Object guessLike(List<JsonObject> goods) {
        goods.sort(Comparator.comparingInt((JsonObject g) -> J.i(g, "sales_volume")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) {
            out.add(J.obj("goods_id", J.i(g, "id"), "goods_name", J.s(g, "name"), "goods_thumb", J.s(g, "thumb"),
                    "goods_img", J.s(g, "goods_img"), "link_url", J.s(g, "link_url"),
                    "market_price", J.s(g, "market_price"), "shop_price", String.valueOf(price(g)),
                    "sales_volume", J.i(g, "sales_volume"), "is_shipping", J.i(g, "is_shipping") == 1));
        }
        return reply(OK, "ok", "data", out);
    }

    /** Fittings of the goods in the user's cart, less the goods already there. */
    private static Object fittings(String uid) {
        Set<String> inCart = new LinkedHashSet<>();
        Set<String> fit = new LinkedHashSet<>();
        for (JsonObject c : cart(uid, CART_GENERAL)) {
            inCart.add(J.s(c, "goods_id"));
            JsonObject g = goods(J.s(c, "goods_id"));
            for (JsonElement f : g == null ? new JsonArray() : g.getAsJsonArray("fittings")) {
                fit.add(f.getAsString());
            }
        }
        fit.removeAll(inCart);
        return guessLike(J.where(list("goods"), g -> fit.contains(J.s(g, "id"))));
    }

    private static Object collect(String uid, String goodsId, int action) {
        if (goods(goodsId) == null) {
            return reply(NOT_FOUND, "商品不存在");
        }
        J.remove(list("collects"), c -> mine(c, uid) && J.s(c, "goods_id").equals(goodsId));
        if (action == 1) {
            list("collects").add(J.obj("uid", uid, "goods_id", goodsId, "add_time", J.now()));
        }
        return reply(OK, action == 1 ? "已收藏" : "已取消收藏");
    }

    /** mobile/goods.php?id=: the product page, which hands the goods to the app's js_interface. */
    private static Object goodsPage(Req q) {
        JsonObject g = goods(q.p("id"));
        if (g == null) {
            return null;
        }
        String info = J.obj("id", J.s(g, "id"), "parent", 0, "inv_num", J.i(g, "inventory"), "name", J.s(g, "name"),
                "imgUrl", J.s(g, "goods_img"), "shareUrl", J.s(g, "link_url")).toString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + J.s(g, "name") + "</title></head><body>"
                + "<img src=\"" + J.s(g, "goods_img") + "\" width=\"100%\"><h3>" + J.s(g, "name") + "</h3>"
                + "<p>￥" + String.format(Locale.US, "%.2f", price(g)) + "　库存 " + J.i(g, "inventory") + "</p>"
                + "<p>" + J.s(g, "description") + "</p>"
                + "<p><a href=\"javascript:js_interface.showMoreComments('')\">评价（" + comments(J.s(g, "id")).size() + "）</a></p>"
                + "<script>if (window.js_interface) { js_interface.setGoodsInfo(" + J.el(info) + "); }</script>"
                + "</body></html>";
        return new StandInServer.Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static List<JsonObject> comments(String goodsId) {
        List<JsonObject> out = J.where(list("comments"), c -> J.s(c, "id_value").equals(goodsId));
        out.sort(Comparator.comparingLong((JsonObject c) -> c.get("add_time").getAsLong()).reversed());
        return out;
    }

    private static JsonArray regions(int type, int parent) {
        JsonArray out = new JsonArray();
        for (JsonObject r : J.where(list("regions"), r -> J.i(r, "parent_id") == parent
                && (type <= 0 || J.i(r, "region_type") == type))) {
            out.add(J.obj("region_id", J.i(r, "region_id"), "region_name", J.s(r, "region_name")));
        }
        return out;
    }

    private static String regionName(int id) {
        return J.s(J.first(list("regions"), r -> J.i(r, "region_id") == id), "region_name");
    }

    // ---- cart and checkout ----

    private static List<JsonObject> cart(String uid, int type) {
        return J.where(list("cart"), c -> mine(c, uid) && J.i(c, "cart_type") == type);
    }

    private static JsonObject goodsParam(Req q) {
        try {
            return JsonParser.parseString(q.p("goods")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Puts goods in a cart: the same goods and specs add up in the general cart; the direct one holds one line. */
    private static JsonObject addToCart(String uid, JsonObject req, int type) {
        JsonObject g = goods(J.s(req, "goods_id"));
        int number = J.i(req, "number");
        if (g == null || number < 1) {
            return reply(NOT_FOUND, g == null ? "商品不存在" : "购买数量不对", "inv_num", g == null ? "0" : J.s(g, "inventory"));
        }
        List<String> spec = new ArrayList<>();
        List<String> names = new ArrayList<>();
        double price = price(g);
        for (JsonElement id : req.has("spec") ? req.getAsJsonArray("spec") : new JsonArray()) {
            JsonObject s = J.byId(g.getAsJsonArray("specs"), id.getAsString());
            if (s != null) {
                spec.add(J.s(s, "id"));
                names.add(J.s(s, "name"));
                price += s.get("price").getAsDouble();
            }
        }
        if (type == CART_DIRECT) {
            J.remove(list("cart"), c -> mine(c, uid) && J.i(c, "cart_type") == CART_DIRECT);
        }
        JsonObject line = J.first(list("cart"), c -> mine(c, uid) && J.i(c, "cart_type") == type
                && J.s(c, "goods_id").equals(J.s(g, "id")) && J.s(c, "spec").equals(J.el(spec).toString())
                && J.i(c, "parent") == J.i(req, "parent"));
        int total = number + (line == null ? 0 : J.i(line, "number"));
        if (total > J.i(g, "inventory")) {
            return reply(NO_STOCK, "库存不足", "inv_num", J.s(g, "inventory"));
        }
        if (line == null) {
            line = J.obj("rec_id", String.valueOf(nextId("cart", "rec_id")), "uid", uid, "cart_type", type,
                    "goods_id", J.s(g, "id"), "spec", J.el(spec).toString(), "attrs", String.join(" ", names),
                    "price", price, "parent", J.i(req, "parent"), "add_time", J.now());
            list("cart").add(line);
        }
        line.addProperty("number", total);
        return reply(OK, "已加入购物车", "inv_num", J.s(g, "inventory"));
    }

    private static Object changeNumber(String uid, String recId, int number) {
        JsonObject line = J.first(list("cart"), c -> mine(c, uid) && J.s(c, "rec_id").equals(recId));
        JsonObject g = line == null ? null : goods(J.s(line, "goods_id"));
        if (g == null || number < 1) {
            return reply(NOT_FOUND, "购物车里没有这件商品");
        }
        if (number > J.i(g, "inventory")) {
            return reply(NO_STOCK, "库存不足", "inv_num", J.i(g, "inventory"));
        }
        line.addProperty("number", number);
        return reply(OK, "ok", "inv_num", J.i(g, "inventory"));
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double shipping(double goodsAmount) {
        return goodsAmount == 0 || goodsAmount >= setting("free_shipping_amount") ? 0 : setting("shipping_fee");
    }

    private static JsonObject consignee(JsonObject c) {
        JsonObject o = J.obj("id", J.s(c, "id"), "consignee", J.s(c, "consignee"), "mobile", J.s(c, "mobile"),
                "address", J.s(c, "address"));
        for (String part : new String[]{"province", "city", "district"}) {
            o.addProperty(part, J.i(c, part));
            o.addProperty(part + "_name", regionName(J.i(c, part)));
        }
        return o;
    }

    /** The cart of one type, its totals, the user's first consignee and points, and the payments. */
    private static JsonObject settlement(JsonObject u, int type) {
        String uid = J.s(u, "uid");
        JsonArray items = new JsonArray();
        List<String> ids = new ArrayList<>();
        double amount = 0;
        for (JsonObject c : cart(uid, type)) {
            JsonObject g = goods(J.s(c, "goods_id"));
            if (g != null) {
                double price = c.get("price").getAsDouble();
                items.add(J.obj("goods", product(g, price, J.s(c, "attrs")), "quantity", J.i(c, "number"),
                        "attrs", J.s(c, "attrs"), "rec_id", J.s(c, "rec_id")));
                amount += price * J.i(c, "number");
                ids.add(J.s(c, "rec_id"));
            }
        }
        double shipping = shipping(amount);
        JsonObject first = J.first(list("consignees"), c -> mine(c, uid));
        JsonArray payments = new JsonArray();
        for (JsonObject p : J.objects(list("payments"))) {
            payments.add(J.obj("id", J.i(p, "id"), "name", J.s(p, "name")));
        }
        int score = J.i(u, "score");
        return reply(OK, "ok", "consignee", first == null ? new JsonObject() : consignee(first),
                "totals", J.obj("goods_amount", money(amount), "shipping_fee", money(shipping),
                        "total_amount", money(amount + shipping)),
                "user_integral", score, "integral_scale", setting("integral_scale"), "allow_use_integral", score > 0 ? 1 : 0,
                "cart", J.obj("items", items), "payment", payments, "cart_ids", String.join(",", ids));
    }

    /** An order of the cart lines named, to a consignee of the user, unpaid; stock and points are taken. */
    private static Object submitOrder(Req q, JsonObject u) {
        String uid = J.s(u, "uid");
        List<String> recIds = Arrays.asList(q.p("cartIds").split(","));
        List<JsonObject> lines = J.where(list("cart"), c -> mine(c, uid) && recIds.contains(J.s(c, "rec_id")));
        JsonObject to = J.first(list("consignees"), c -> mine(c, uid) && J.s(c, "id").equals(q.p("consignee_id")));
        JsonObject pay = J.first(list("payments"), p -> J.s(p, "id").equals(q.p("pay_id")));
        int integral = q.i("integral", 0);
        if (lines.isEmpty()) {
            return reply(REFUSED, "购物车是空的");
        }
        if (to == null) {
            return reply(REFUSED, "请选择收货地址");
        }
        if (pay == null) {
            return reply(REFUSED, "请选择支付方式");
        }
        if (integral < 0 || integral > J.i(u, "score")) {
            return reply(REFUSED, "积分不足");
        }
        JsonArray goods = new JsonArray();
        double amount = 0;
        for (JsonObject c : lines) {
            JsonObject g = goods(J.s(c, "goods_id"));
            if (g == null || J.i(c, "number") > J.i(g, "inventory")) {
                return reply(NO_STOCK, (g == null ? "" : J.s(g, "name")) + "库存不足", "inv_num", J.i(g, "inventory"));
            }
            double price = c.get("price").getAsDouble();
            goods.add(J.obj("goods", product(g, price, J.s(c, "attrs")), "quantity", J.i(c, "number"), "attrs", J.s(c, "attrs")));
            amount += price * J.i(c, "number");
        }
        for (JsonObject c : lines) {
            JsonObject g = goods(J.s(c, "goods_id"));
            g.addProperty("inventory", J.i(g, "inventory") - J.i(c, "number"));
            g.addProperty("sales_volume", J.i(g, "sales_volume") + J.i(c, "number"));
            list("cart").remove(c);
        }
        u.addProperty("score", J.i(u, "score") - integral);
        double shipping = shipping(amount);
        double integralMoney = integral * setting("integral_scale") / 100.0;
        boolean cod = "cod".equals(J.s(pay, "code"));
        int id = nextId("orders", "order_id");
        JsonObject order = J.obj("order_id", String.valueOf(id),
                "order_sn", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format("%05d", id),
                "uid", uid, "order_status", cod ? OS_CONFIRMED : OS_UNCONFIRMED, "shipping_status", SS_UNSHIPPED,
                "pay_status", 0, "pay_id", J.i(pay, "id"), "pay_name", J.s(pay, "name"), "pay_code", J.s(pay, "code"),
                "goods_amount", money(amount), "shipping_fee", money(shipping), "integral", integral,
                "integral_money", money(integralMoney), "total_fee", Math.max(0, amount + shipping - integralMoney),
                "money_paid", "0.00", "postscript", q.p("postscript"), "channel", q.p("channel"), "add_time", J.now(),
                "evaluate_count", 0, "consignee", consignee(to), "goods", goods);
        list("orders").add(order);
        return reply(OK, "订单已提交", "order_id", String.valueOf(id), "order_sn", J.s(order, "order_sn"));
    }

    private static Object saveConsignee(Req q, String uid) {
        String id = q.has("id") && !"0".equals(q.p("id")) ? q.p("id") : q.p("consignee_id");
        if (q.p("consignee").trim().isEmpty() || q.p("mobile").trim().isEmpty() || q.p("address").trim().isEmpty()
                || regionName(q.i("province", 0)).isEmpty() || regionName(q.i("city", 0)).isEmpty()) {
            return reply(REFUSED, "收货人信息不完整");
        }
        JsonObject c;
        if (id.isEmpty() || "0".equals(id)) {
            c = J.obj("id", String.valueOf(nextId("consignees", "id")), "uid", uid);
            list("consignees").add(c);
        } else {
            c = J.first(list("consignees"), x -> mine(x, uid) && J.s(x, "id").equals(id));
            if (c == null) {
                return reply(NOT_FOUND, "没有这个收货人");
            }
        }
        for (String k : new String[]{"consignee", "mobile", "address"}) {
            c.addProperty(k, q.p(k).trim());
        }
        for (String k : new String[]{"province", "city", "district"}) {
            c.addProperty(k, q.i(k, 0));
        }
        return reply(OK, "已保存", "consignee_id", J.s(c, "id"));
    }

    // ---- orders ----

    /** The user's orders that pass the filter, newest first. */
    private static List<JsonObject> orders(String uid, Predicate<JsonObject> keep) {
        List<JsonObject> out = J.where(list("orders"), o -> mine(o, uid) && keep.test(o));
        out.sort(Comparator.comparingInt((JsonObject o) -> J.i(o, "order_id")).reversed());
        return out;
    }

    private static JsonObject order(String uid, String orderId) {
        return J.first(list("orders"), o -> mine(o, uid) && J.s(o, "order_id").equals(orderId));
    }

    private static boolean closed(JsonObject o) {
        int os = J.i(o, "order_status");
        return os == OS_CANCELLED || os == OS_INVALID || os == OS_RETURNED;
    }

    private static boolean completed(JsonObject o) {
        return !closed(o) && (J.i(o, "shipping_status") == SS_RECEIVED || J.i(o, "order_status") == OS_COMPLETED);
    }

    /** The order list's tabs: 0 waiting for payment, 1 for shipping, 2 for receipt, 3 for a comment. */
    private static boolean inState(JsonObject o, int state) {
        int ss = J.i(o, "shipping_status");
        Predicate<JsonObject> paid = x -> J.i(x, "pay_status") == PS_PAYED || "cod".equals(J.s(x, "pay_code"));
        switch (state) {
            case 0:
                return !closed(o) && !completed(o) && J.i(o, "pay_status") != PS_PAYED;
            case 1:
                return !closed(o) && paid.test(o) && (ss == SS_UNSHIPPED || ss == SS_PREPARING);
            case 2:
                return !closed(o) && ss == SS_SHIPPED;
            case 3:
                return completed(o) && J.i(o, "evaluate_count") < o.getAsJsonArray("goods").size();
            default:
                return false;
        }
    }

    private static Object submitApply(String uid, String orderSn, String reason) {
        JsonObject o = J.first(list("orders"), x -> mine(x, uid) && J.s(x, "order_sn").equals(orderSn));
        if (o == null || reason.trim().isEmpty()) {
            return reply(o == null ? NOT_FOUND : REFUSED, o == null ? "没有这个订单" : "请填写原因");
        }
        int id = nextId("applies", "id");
        String backSn = "B" + orderSn + id;
        JsonArray messages = new JsonArray();
        messages.add(J.obj("message", reason.trim(), "add_time", J.now()));
        list("applies").add(J.obj("id", id, "back_sn", backSn, "uid", uid, "order_sn", orderSn, "status", 0, "messages", messages));
        return reply(OK, "申请已提交", "back_sn", backSn);
    }
}
