/*
 * Holds one day of a moxibustion course as plain fields with getters and setters. A day owns a
 * list of nested Data entries, one per acupoint, and each entry keeps its temperature, time and
 * remark as text.
 */
package com.syrodex.acupoint.bean;

import java.util.List;

/**
 * 艾灸疗程表中的一天：day 为“第N天”，data 为当天要灸的各个穴位。
 */
public class AjDataEntity {

    private String day;
    /**
     * Nothing here sets a default, so the list stays null until it is set.
     */
    private List<Data> data;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * 一个穴位：穴位名、温度、时长与备注。
     */
    public static class Data {
        private String xuewei;
        /**
         * Temperature and time are kept as strings exactly as received; nothing here parses or
         * checks them.
         */
        private String temper;
        private String time;
        private String remark;

        public String getXuewei() {
            return xuewei;
        }

        public void setXuewei(String xuewei) {
            this.xuewei = xuewei;
        }

        public String getTemper() {
            return temper;
        }

        public void setTemper(String temper) {
            this.temper = temper;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
