/*
 * Holds the new-user popup ad: cover image, target url, open type, optional mini program id, and a
 * display limit.
 */
package com.welnenix.yangsheng.bean;

import java.io.Serializable;

/**
 * 新用户弹窗广告（/v2/adv_dialog）：图片、跳转地址，
 * type 为 1 时打开微信小程序（appid 为小程序名，url 为页面路径），count 为最多弹出的次数
 */
public class AdvDialog implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id and type are boxed and stay null when absent, so comparing type with an int must check
     * for null first.
     */
    private Integer id;
    private String cover;
    private String url;
    private Integer type;
    private String appid;
    private int count;

    public Integer getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public Integer getType() {
        return type;
    }

    public String getAppid() {
        return appid;
    }

    public int getCount() {
        return count;
    }
}
