/*
 * Plain holder of four integer counters for a deck: study days, study times, review count and
 * review_precent, each read and written only through getters and setters. Every field starts at 0
 * until set.
 */
package com.syrodex.acupoint.study.beans;

/**
 * 类描述： 卡组的成就类
 */

public class UserAchieve {
    private int study_days;
    private int study_times;
    private int review_nums;
    private int review_precent;

    public int getStudy_days() {
        return study_days;
    }

    public void setStudy_days(int study_days) {
        this.study_days = study_days;
    }

    public int getStudy_times() {
        return study_times;
    }

    public void setStudy_times(int study_times) {
        this.study_times = study_times;
    }

    public int getReview_nums() {
        return review_nums;
    }

    public void setReview_nums(int review_nums) {
        this.review_nums = review_nums;
    }

    public int getReview_precent() {
        return review_precent;
    }

    public void setReview_precent(int review_precent) {
        this.review_precent = review_precent;
    }
}
