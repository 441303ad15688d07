/*
 * Holds a deck-list response: an error code, a message, and the decks as Deck objects.
 */
package com.syrodex.acupoint.bean;

import com.syrodex.acupoint.study.beans.Deck;

import java.util.List;

/**
 * 公共学习库（study/decks、study/decks/special）的回应：data 为各个卡组及其中的穴位卡片。
 */
public class PublicLibs {

    private int error;
    private String msg;
    /**
     * The decks are exposed as received; this class neither copies nor filters them.
     */
    private List<Deck> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<Deck> getData() {
        return data;
    }
}
