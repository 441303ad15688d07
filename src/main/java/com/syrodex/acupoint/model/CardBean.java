/*
 * Read-only holder of a response's error code and message, with getters and no setters.
 */
package com.syrodex.acupoint.model;

/**
 * 批量收藏、取消收藏穴位（study/v2/favorites）的回应；error 为 0 表示成功。
 */
public class CardBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
