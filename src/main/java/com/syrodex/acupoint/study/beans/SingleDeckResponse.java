package com.syrodex.acupoint.study.beans;

import com.welnenix.yangsheng.model.RequestBean;

/**
 * A response whose payload is one deck in data (the personal deck made by study/decks/mine).
 */
public class SingleDeckResponse extends RequestBean {
    Deck data;

    public Deck getData() {
        return data;
    }
}
