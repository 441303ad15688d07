/*
 * Models one trade record (buyer, level, amount, time and product) and parses records from server
 * JSON, one object at a time or a whole array. parseListFrom creates a TradeInfo per array element
 * and fills it through parseFrom, while genTestData builds ten synthetic records per page. A
 * nested enum holds the settlement state and maps each state to an integer code.
 */
package com.welnenix.yangsheng.wallet.bean;

import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录
 */
public class TradeInfo {
    private String buyer;
    private int level;
    private double tradeAmount;      // 本次交易金额
    private Product product;
    private String tradeTime;
    private int buyNum = 0;        // 购买数量
    private int returnNum = 0;      // 退货数量
    /**
     * Starts as INVALID; parseFrom leaves it unchanged, so only setTradeStatus or copy changes it.
     */
    private TradeStatus tradeStatus = TradeStatus.INVALID;      // 结算状态

    public enum TradeStatus {
        SETTLE_SUCCESS, WAITING_SETTLE, RETURN_GOODS, INVALID;

        /**
         * INVALID falls to the default branch and yields -1, as would any constant added without
         * its own case.
         */
        public static int toIntValue(TradeStatus status) {
            switch (status) {
                case SETTLE_SUCCESS:
                    return 1;
                case WAITING_SETTLE:
                    return 2;
                case RETURN_GOODS:
                    return 3;
                default:
                    return -1;
            }
        }
    }

    /**
     * Builds ten records stamped with the current time. Level is 1 or 2 at random, and the amount
     * halves per level above 1, so level 1 gives 100.0 and level 2 gives 100.0 / 2 = 50.0. The
     * page number goes into each buyer name so pages can be told apart.
     */
    public static ArrayList<TradeInfo> genTestData(int page) {
        ArrayList<TradeInfo> list = new ArrayList<TradeInfo>();
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            TradeInfo info = new TradeInfo();
            info.setBuyer("Page " + page + " 买家" + i);
            info.setTradeTime(DateUtils.date2str(new Date()));
            int level = random.nextInt(2) + 1;
            info.setLevel(level);
            info.setTradeAmount(100.0 / Math.pow(2, level - 1));

            Product product = new Product();
            product.setName("product " + i);
            product.setThumbUrl("http://img0.bdstatic.com"
                    + "/img/image/"
                    + "%E7%91%9E%E5%A3%AB-%E5%BE%B7%E5%9B%BD%E8%87%AA%E7%94%B1%E8%A1%8C.jpg");
            info.setProduct(product);

            list.add(info);
        }
        return list;
    }

    /**
     * The copy shares the same Product instance rather than a new one, so a change to the product
     * through either object shows in both.
     */
    public TradeInfo copy() {
        TradeInfo info = new TradeInfo();
        info.setBuyer(this.buyer);
        info.setLevel(this.level);
        info.setProduct(this.product);
        info.setTradeAmount(this.tradeAmount);
        info.setTradeTime(this.tradeTime);
        info.setTradeStatus(this.tradeStatus);
        return info;
    }

    /**
     * Every key except money is read with a get method and throws JSONException when absent; money
     * defaults to 0. Each call replaces any earlier product with a new Product.
     */
    public void parseFrom(JSONObject jsonObj) throws JSONException {
        buyer = jsonObj.getString("buyUserName");
        level = jsonObj.getInt("level");
        tradeAmount = jsonObj.optDouble("money", 0);
        tradeTime = jsonObj.getString("buyTime");

        product = new Product();
        product.setId(jsonObj.getString("shopid"));
        product.setName(jsonObj.getString("shopname"));
        product.setImageUrl(jsonObj.getString("imgUrl"));
    }

    public static ArrayList<TradeInfo> parseListFrom(JSONArray array) throws JSONException {
        // A null or empty array yields null rather than an empty list, so callers must check for
        // null. An element that fails to parse aborts the whole list with JSONException.
        if (array == null || array.length() == 0)
            return null;

        ArrayList<TradeInfo> list = new ArrayList<TradeInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObj = array.getJSONObject(i);
            TradeInfo info = new TradeInfo();
            info.parseFrom(jsonObj);
            list.add(info);
        }

        return list;
    }

    public void setTradeStatus(TradeStatus status) {
        tradeStatus = status;
    }

    public TradeStatus getTradeStatus() {
        return tradeStatus;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
