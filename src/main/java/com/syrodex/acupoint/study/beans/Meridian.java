/*
 * Groups one meridian's name and selection status with its acupoints, each carrying its own name
 * and status. Statuses are stored as given; nothing here keeps an acupoint's status in step with
 * its meridian's.
 */
package com.syrodex.acupoint.study.beans;

import java.util.ArrayList;

/**
 * 自选学习穴位时的一条经络及其穴位；status 0 未选，1 已选，2 已在服务器的自选穴位中。
 */
public class Meridian {
    private String id;
    private String name;
    private int status;
    /**
     * getAcupointList returns the stored list itself, null until set, so edits to it change this
     * meridian.
     */
    private ArrayList<Acupoint> acupointList;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<Acupoint> getAcupointList() {
        return acupointList;
    }

    public void setAcupointList(ArrayList<Acupoint> acupointList) {
        this.acupointList = acupointList;
    }

    public static class Acupoint {
        private String name;
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
