/*
 * Holds a scheme's name and its detail text.
 */
package com.syrodex.acupoint.bean;

/**
 * 一个调理方案的详情：名称与说明文字（api/schemeDetail）。
 */
public class SchemeDetailBean {

    private String name;
    private String detail;

    public String getName() {
        return name;
    }

    /**
     * Only the name has a setter; the detail is read-only after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }
}
