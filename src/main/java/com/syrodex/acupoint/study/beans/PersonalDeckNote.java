package com.syrodex.acupoint.study.beans;

import com.welnenix.yangsheng.model.RequestBean;

import java.util.List;

/**
 * A response whose payload is the study notes (cards) of the personal deck in data.
 */
public class PersonalDeckNote extends RequestBean {
    List<Note> data;

    public List<Note> getData() {
        return data;
    }
}
