/*
 * Holds one scheme category: a heading, its scheme names, and a type marker.
 */
package com.syrodex.acupoint.bean;

import java.util.List;

/**
 * 一类调理方案：大标题（如“推荐食疗”）、其下各方案名称，attr 为该类方案的类型序号（见 {@link Scheme}）。
 */
public class SchemeBean {

    private String broadHeading;
    private List<String> schemes;
    /**
     * attr is kept as a string; nothing here converts it to a number.
     */
    private String attr;

    public String getBroadHeading() {
        return broadHeading;
    }

    public List<String> getSchemes() {
        return schemes;
    }

    public String getAttr() {
        return attr;
    }
}
