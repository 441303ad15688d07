/*
 * Pairs a UserVipDetail with a UserVipRecord kept in arr; both start null and change only through
 * their setters, so readers must handle null.
 */
package com.syrodex.acupoint.bean;

public class UserVipDetailBean {
    private UserVipDetail userVipDetail = null;
    private UserVipRecord arr = null;

    public UserVipDetail getUserVipDetail() {
        return userVipDetail;
    }

    public void setUserVipDetail(UserVipDetail userVipDetail) {
        this.userVipDetail = userVipDetail;
    }

    public UserVipRecord getArr() {
        return arr;
    }

    public void setArr(UserVipRecord arr) {
        this.arr = arr;
    }
}
