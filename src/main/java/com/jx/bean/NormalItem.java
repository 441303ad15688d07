package com.jx.bean;

/**
 * One row of the common-topics list.
 */
public class NormalItem {
    private String name;

    public NormalItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
