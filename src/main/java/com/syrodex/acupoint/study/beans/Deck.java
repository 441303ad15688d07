/*
 * Carries a deck as stored and as sent by the server, with its learning configuration and its note
 * list nested inside. Scalar fields have paired getters and setters that store values without
 * checks. notes has a getter but no setter, so a Deck filled only through its setters returns null
 * from getNotes.
 */
package com.syrodex.acupoint.study.beans;

import java.util.List;

/**
 * 卡组（牌库）：公共、专项复习和个人卡组，notes 为服务器下发的卡组笔记，configuration 为用户的学习配置。
 */
public class Deck {
    private int id;
    /**
     * id and deck_id are separate ints; neither is derived from the other here.
     */
    private int deck_id;
    private String guid;
    private String name;
    private int level;
    private int type;
    private int uid;
    private String desc;
    private int usn;
    /**
     * crt, mod, ls, strengthDay and modTime are plain ints that are never converted or compared
     * here, so their units are left to the callers.
     */
    private int crt;
    private int mod;
    private int ls;
    /**
     * status is an int here, unlike the text status of Card, so the two cannot be compared
     * directly.
     */
    private int status;
    private int strength;
    private int strengthDay;
    private int maxSize;
    private int modTime;
    /**
     * getConfiguration returns this same object, so changes made through it show in this deck.
     */
    private DeckConfiguration configuration;
    /**
     * getNotes returns the stored list itself, or null when none was given.
     */
    private List<Note> notes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeck_id() {
        return deck_id;
    }

    public void setDeck_id(int deck_id) {
        this.deck_id = deck_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUsn() {
        return usn;
    }

    public void setUsn(int usn) {
        this.usn = usn;
    }

    public int getCrt() {
        return crt;
    }

    public void setCrt(int crt) {
        this.crt = crt;
    }

    public int getMod() {
        return mod;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public int getLs() {
        return ls;
    }

    public void setLs(int ls) {
        this.ls = ls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getStrengthDay() {
        return strengthDay;
    }

    public void setStrengthDay(int strengthDay) {
        this.strengthDay = strengthDay;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getModTime() {
        return modTime;
    }

    public void setModTime(int modTime) {
        this.modTime = modTime;
    }

    public DeckConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(DeckConfiguration configuration) {
        this.configuration = configuration;
    }

    public List<Note> getNotes() {
        return notes;
    }
}
