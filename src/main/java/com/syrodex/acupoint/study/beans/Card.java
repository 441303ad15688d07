/*
 * Carries one card between the study_cards table and the server through getters and setters that
 * store values unchanged, with nothing derived or checked. Callers keep any ranges; status starts
 * as "new" and every other field at zero or null until set.
 */
package com.syrodex.acupoint.study.beans;

/**
 * 学习卡片：一张卡片对应一条笔记(nid)，记录它的学习类型、步骤、到期日和 SM-2 参数。字段名与 study_cards 表和服务器的卡片同名。
 */
public class Card {
    private int id;
    private int uid;
    /**
     * guid is the only text identifier and stays null until set.
     */
    private String guid;
    /**
     * The int nid is the card's only link to its note; the card holds none of the note's content.
     */
    private int nid;
    private int mod;
    private int usn;
    /**
     * A card built in code and never given a status reads as "new"; this is the only non-zero
     * default in the class.
     */
    private String status = "new";
    private int type;
    private int step;
    private int queue;
    /**
     * due, ivl, factor and the counters below are plain ints with no range checks, so any limits
     * are kept by the code that sets them.
     */
    private int due;
    private int ivl;
    private int factor;
    private int reps;
    private int lapses;
    private int left;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getMod() {
        return mod;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public int getUsn() {
        return usn;
    }

    public void setUsn(int usn) {
        this.usn = usn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getQueue() {
        return queue;
    }

    public void setQueue(int queue) {
        this.queue = queue;
    }

    public int getDue() {
        return due;
    }

    public void setDue(int due) {
        this.due = due;
    }

    public int getIvl() {
        return ivl;
    }

    public void setIvl(int ivl) {
        this.ivl = ivl;
    }

    public int getFactor() {
        return factor;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public int getLapses() {
        return lapses;
    }

    public void setLapses(int lapses) {
        this.lapses = lapses;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
