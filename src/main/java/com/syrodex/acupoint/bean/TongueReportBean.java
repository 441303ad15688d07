/*
 * Holds six string values of a tongue report, on top of whatever the superclass holds, each read
 * and written through a plain getter and setter pair.
 */
package com.syrodex.acupoint.bean;

public class TongueReportBean extends BaseTongueBean {

    /**
     * Each field starts as null and changes only through its setter; no setter checks its
     * argument, so null and empty strings are stored as given.
     */
    private String recuperate_rule;
    private String user_tongue_image;
    private String vice_visceral_head;
    /**
     * This id is stored apart from vice_visceral_head, and nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    private String vice_visceral_head_id;
    private String vice_visceral_tail;
    private String vice_visceral_tail_id;

    public String getRecuperate_rule() {
        return recuperate_rule;
    }

    public void setRecuperate_rule(String recuperate_rule) {
        this.recuperate_rule = recuperate_rule;
    }

    public String getUser_tongue_image() {
        return user_tongue_image;
    }

    public void setUser_tongue_image(String user_tongue_image) {
        this.user_tongue_image = user_tongue_image;
    }

    public String getVice_visceral_head() {
        return vice_visceral_head;
    }

    public void setVice_visceral_head(String vice_visceral_head) {
        this.vice_visceral_head = vice_visceral_head;
    }

    public String getVice_visceral_tail_id() {
        return vice_visceral_tail_id;
    }

    public void setVice_visceral_tail_id(String vice_visceral_tail_id) {
        this.vice_visceral_tail_id = vice_visceral_tail_id;
    }

    public String getVice_visceral_head_id() {
        return vice_visceral_head_id;
    }

    public void setVice_visceral_head_id(String vice_visceral_head_id) {
        this.vice_visceral_head_id = vice_visceral_head_id;
    }

    public String getVice_visceral_tail() {
        return vice_visceral_tail;
    }

    public void setVice_visceral_tail(String vice_visceral_tail) {
        this.vice_visceral_tail = vice_visceral_tail;
    }

    @Override
    public String toString() {
        // Prints only the six fields of this class, not those of the superclass, and lists the
        // tail id before the head id; a null field appears as the text null, as string
        // concatenation produces.
        return "TongueReportBean{" +
                "recuperate_rule='" + recuperate_rule + '\'' +
                ", user_tongue_image='" + user_tongue_image + '\'' +
                ", vice_visceral_head='" + vice_visceral_head + '\'' +
                ", vice_visceral_tail_id='" + vice_visceral_tail_id + '\'' +
                ", vice_visceral_head_id='" + vice_visceral_head_id + '\'' +
                ", vice_visceral_tail='" + vice_visceral_tail + '\'' +
                '}';
    }
}
