/*
 * Row bean for one special-review entry, holding deck and note ids, a due value and a status, with
 * plain getters and setters.
 */
package com.syrodex.acupoint.study.beans;

/**
 * 类描述：特别回顾bean,当收藏、印象模式、穴位的问题卡片数量为0时，不创建这个找缓存，否则将添加一条数据到数据库， 特别回顾一个穴位的卡片就是一条数据
 */
public class SpecialReview {
    /**
     * Values meant for status; a new instance starts at 0, which is STATUS_NORMAL.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_FINISHED = 1;
    private int deck_id;
    private int note_id;
    private int due;
    private int status;

    public int getDeck_id() {
        return deck_id;
    }

    public void setDeck_id(int deck_id) {
        this.deck_id = deck_id;
    }

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public int getDue() {
        return due;
    }

    public void setDue(int due) {
        this.due = due;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
