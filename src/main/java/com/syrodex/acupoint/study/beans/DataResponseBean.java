/*
 * Response bean that adds one integer payload, data, to the fields inherited from RequestBean.
 */
package com.syrodex.acupoint.study.beans;

import com.welnenix.yangsheng.model.RequestBean;

public class DataResponseBean extends RequestBean {
    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
