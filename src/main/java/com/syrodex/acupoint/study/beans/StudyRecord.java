/*
 * Holds one acupoint's study state: name, id, detail link, pass and favorite flags, its card ids
 * and a wrong-answer count, all through plain accessors.
 */
package com.syrodex.acupoint.study.beans;

public class StudyRecord {

    /**
     * 穴位学习bean
     */
    private String name;
    private int acupointID;
    private String detailUrl;
    private boolean master;//是否通过
    private boolean collection;//是否是收藏
    /**
     * The setter keeps the caller's array and the getter hands back that same array, so changes on
     * either side show here; it stays null until set.
     */
    private int[] cardsID;
    private int wrongTimes;//错误次数

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAcupointID() {
        return acupointID;
    }

    public void setAcupointID(int acupointID) {
        this.acupointID = acupointID;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public int getWrongTimes() {
        return wrongTimes;
    }

    public void setWrongTimes(int wrongTimes) {
        this.wrongTimes = wrongTimes;
    }

    public int[] getCardsID() {
        return cardsID;
    }

    public void setCardsID(int[] cardsID) {
        this.cardsID = cardsID;
    }
}
