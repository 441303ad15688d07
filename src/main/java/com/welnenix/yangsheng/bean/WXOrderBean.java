/*
 * Carries the WeChat Pay parameters and the order id returned when an order is placed; only the
 * order id has a getter.
 */
package com.welnenix.yangsheng.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付下单的结果：调起微信支付所需的参数和本次的订单号
 */
public class WXOrderBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so that JSON key is mapped to packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
