/*
 * Base response bean; subclasses such as NoteListBean and CollectAcupointBean add a typed data
 * field next to error and msg.
 */
package com.welnenix.yangsheng.model;

/**
 * 服务器返回的结果：error 为 0 表示成功，msg 为提示信息；带数据的子类各自声明 data
 */
public class RequestBean {
    private int error;
    private String msg;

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
}
