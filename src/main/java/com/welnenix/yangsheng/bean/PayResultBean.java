/*
 * Holds the result of one payment: status, time, subject id and user id as ints, with the amount
 * paid kept as a string. It is a plain getter and setter holder with no checks or conversions.
 */
package com.welnenix.yangsheng.bean;

public class PayResultBean {
    /**
     * pay_status	int	支付状态
     * pay_time		int	支付时间
     * subject_id	int	支付课题ID
     * user_name	int	用户id
     */

    private int pay_status;
    private int pay_time;
    private int subject_id;
    private int user_name;
    /**
     * The amount stays a string, unlike the int fields around it, so any arithmetic needs parsing
     * by the caller.
     */
    private String pay_money;

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getUser_name() {
        return user_name;
    }

    public void setUser_name(int user_name) {
        this.user_name = user_name;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
