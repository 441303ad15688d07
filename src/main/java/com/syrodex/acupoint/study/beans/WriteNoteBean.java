/*
 * Request bean that carries one NoteBean as its data payload, on top of the fields inherited from
 * RequestBean.
 */
package com.syrodex.acupoint.study.beans;

import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.RequestBean;

public class WriteNoteBean extends RequestBean{
    NoteBean data;

    public NoteBean getData() {
        return data;
    }

    public void setData(NoteBean data) {
        this.data = data;
    }
}
