/*
 * Pairs a country or region name with its phone dialing code; both fields are plain settable
 * strings.
 */
package com.welnenix.yangsheng.bean;

/**
 * 国家或地区及其电话区号
 */
public class Country {
    private String country;
    private String code;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
