/*
 * Models one stored push message row: its _id, text content and read flag, each with a getter and
 * a setter.
 */
package com.welnenix.yangsheng.bean;

/**
 * 一条推送消息（PushMessage.db 的 message 表）：tag 为已读标记
 */
public class MsgBean {
    private int _id;
    private String content;
    private int tag;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
