package standin.server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in server (see StandInServer):
 * The distribution wallet (hosts fx.*): an account's income, summed from its trades in data.json
 * "wallets" (state 1 settled, 2 waiting, 3 goods returned; money and buyTime each), its customers, its
 * bound bank card (bound and changed here), the trade list by state and page, and the banks to choose
 * from, and the recommender a user binds. The wallet calls name the user by the account in "uid"; a user
 * of no wallet has an empty one.
 */
final class WalletApi {
    private WalletApi() {
    }

    static void register(Router r) {
        r.on("* mobile/GetCardInfo.php", q -> {
            JsonObject w = wallet(q.p("uid"));
            if (w == null) {
                return J.notLogon();
            }
            String today = J.today();
            String month = today.substring(0, 7);
            String lastMonth = java.time.LocalDate.now().minusMonths(1).toString().substring(0, 7);
            List<JsonObject> trades = J.objects(StandInServer.store.list("trades"));
            JsonObject out = J.obj("error", 0, "msg", "ok",
                    "dayMoney", sum(trades, q.p("uid"), today, 1, 2),
                    "money1", sum(trades, q.p("uid"), "", 1),
                    "MonthMoneyNo", sum(trades, q.p("uid"), month, 2),
                    "PreMonthMoneyNo", sum(trades, q.p("uid"), lastMonth, 2),
                    "PreMonthMoneyYes", sum(trades, q.p("uid"), lastMonth, 1),
                    "DirectNum", J.i(w, "DirectNum"), "indirectNum", J.i(w, "indirectNum"),
                    "cardBind", w.has("cardInfo"));
            if (w.has("cardInfo")) {
                out.add("cardInfo", w.get("cardInfo"));
            }
            return out;
        });
        r.on("* mobile/CardBind.php", q -> bind(q, false));
        r.on("* mobile/UpdateBind.php", q -> bind(q, true));
        r.on("* mobile/GetShopInfo.php", q -> {
            if (wallet(q.p("uid")) == null) {
                return J.notLogon();
            }
            List<JsonObject> mine = J.where(StandInServer.store.list("trades"),
                    t -> J.s(t, "uid").equals(q.p("uid")) && J.s(t, "state").equals(q.p("state")));
            mine.sort((a, b) -> J.s(b, "buyTime").compareTo(J.s(a, "buyTime")));
            return J.obj("error", 0, "msg", "ok", "info", J.page(mine, q.i("page", 1), 1, Math.max(1, q.i("step", 10))));
        });
        // the caller's recommender: asked for with an empty code, bound once with the recommender's account
        r.on("* mobile/fenxiao/getReferrer.php", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            String code = q.p("referref").trim();
            if (code.isEmpty()) {
                return J.obj("error", 0, "msg", "ok", "referref", J.s(q.user, "referrer"));
            }
            JsonObject referrer = AccountApi.find(code);
            if (referrer == null || referrer == q.user) {
                return J.err(-1, "推荐人不存在");
            }
            if (!J.s(q.user, "referrer").isEmpty()) {
                return J.err(-2, "已经绑定了推荐人");
            }
            q.user.addProperty("referrer", code);
            return J.obj("error", 0, "msg", "ok", "referref", code);
        });
        // what DistributionActivity shares: the data's text and picture, and the link the user's account is appended to
        r.on("* fx/info", q -> {
            if (q.user == null) {
                return J.notLogon();
            }
            JsonObject share = StandInServer.store.map("fxShare").deepCopy();
            share.addProperty("error", 0);
            return share;
        });
        r.on("* mobile/GetBankInfo.php", q -> J.obj("error", 0, "msg", "ok", "bank", StandInServer.store.list("banks")));
    }

    /** The wallet of a known account, made empty on first use; null for no account. */
    private static JsonObject wallet(String account) {
        if (AccountApi.find(account) == null) {
            return null;
        }
        JsonObject all = StandInServer.store.map("wallets");
        if (!all.has(account)) {
            all.add(account, J.obj("DirectNum", 0, "indirectNum", 0));
        }
        return all.getAsJsonObject(account);
    }

    /** The money of an account's trades in the given states whose buyTime starts with the prefix. */
    private static double sum(List<JsonObject> trades, String account, String prefix, int... states) {
        double total = 0;
        for (JsonObject t : trades) {
            for (int s : states) {
                if (J.s(t, "uid").equals(account) && J.i(t, "state") == s && J.s(t, "buyTime").startsWith(prefix)) {
                    total += Double.parseDouble(J.s(t, "money"));
                }
            }
        }
        return total;
    }

    private static Object bind(Req q, boolean change) {
        JsonObject w = wallet(q.p("uid"));
        if (w == null) {
            return J.notLogon();
        }
        if (change != w.has("cardInfo")) {
            return J.err(-2, change ? "还没有绑定银行卡" : "已经绑定了银行卡");
        }
        for (String k : new String[]{"realname", "CardID", "bankID", "bank_id", "bankName", "province_id", "city_id", "mobile"}) {
            if (q.p(k).trim().isEmpty()) {
                return J.err(-1, "缺少" + k);
            }
        }
        JsonObject card = new JsonObject();
        for (String k : new String[]{"realname", "CardID", "bankID", "bank_id", "bankName", "bankBranch",
                "province_id", "province", "city_id", "city", "region_id", "region", "mobile"}) {
            if (q.has(k)) {
                card.addProperty(k, q.p(k));
            }
        }
        w.add("cardInfo", card);
        return J.obj("error", 0, "msg", "ok");
    }
}
