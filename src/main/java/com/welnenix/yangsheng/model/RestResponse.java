/*
 * Generic reply envelope. Unlike RequestBean, the data field's type comes from the type argument,
 * so one class can wrap replies whose data types differ.
 */
package com.welnenix.yangsheng.model;

/**
 * 服务器接口统一返回格式：{error, msg, data}，error 为 0 表示成功
 *
 * @param <T> data 的类型
 */
public class RestResponse<T> {
    private int error;
    private String msg;
    private T data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
