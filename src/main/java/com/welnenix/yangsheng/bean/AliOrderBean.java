/*
 * Carries the Alipay order string and the order id returned when an order is placed.
 */
package com.welnenix.yangsheng.bean;

import java.io.Serializable;

/**
 * 支付宝下单的结果：调起支付宝所需的订单信息串和本次的订单号
 */
public class AliOrderBean implements Serializable {
    private String paystr;
    private String orderId;

    public String getPaystr() {
        return paystr;
    }

    public String getOrderId() {
        return orderId;
    }
}
