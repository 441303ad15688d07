/*
 * Public mutable fields: an unselected flag plus two preset text values.
 */
package com.syrodex.acupoint.study.beans;

public class StudyBean {
    public boolean choosed = false;
    public String username = "云门";
    public String message = "是";
}
