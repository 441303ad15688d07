/*
 * Holds one tongue-diagnosis history entry, keeping the original snake-case field names.
 */
package com.syrodex.acupoint.bean;

/**
 * 舌诊历史中的一条报告：报告 id、舌象图片、生成时间与当时的诊断结果。
 */
public class TongueRecordBean {

    private String id;
    private String tongue_image;
    private String create_time;
    /**
     * The result reuses the TongueBean.SearchDataBean type instead of a separate class.
     */
    private TongueBean.SearchDataBean visceral;

    public String getId() {
        return id;
    }

    public String getTongue_image() {
        return tongue_image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public TongueBean.SearchDataBean getVisceral() {
        return visceral;
    }
}
