/*
 * Carries one note between the study_notes table and the server through getters and setters that
 * store values unchanged. rightAnswer counts from 1 while answers is indexed from 0, so the
 * correct text is answers.get(rightAnswer - 1): rightAnswer 2 picks answers.get(1). min_version
 * has a getter but no setter.
 */
package com.syrodex.acupoint.study.beans;

import java.util.ArrayList;

/**
 * 学习笔记（卡片内容）：一个穴位的题目、提示、选项和正确答案(从 1 起)，字段名与 study_notes 表和服务器同名。
 */
public class Note {
    private int id;
    private String guid;
    private String name;
    private String target_type;
    private int target_id;
    private String type;
    private String desc;
    private String tip;
    /**
     * Nothing checks that rightAnswer lies within 1..answers.size(); it stays 0 until set, which
     * matches no option.
     */
    private int rightAnswer;
    /**
     * getAnswers returns this list itself, so changes to it alter the note.
     */
    private ArrayList<String> answers;
    private int mod;
    private String detail;
    private int show_name;
    /**
     * usn and mod are ints stored unchanged; nothing here compares them.
     */
    private int usn;
    private String min_version;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(int rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<String> answers) {
        this.answers = answers;
    }

    public int getMod() {
        return mod;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getShow_name() {
        return show_name;
    }

    public void setShow_name(int show_name) {
        this.show_name = show_name;
    }

    public int getUsn() {
        return usn;
    }

    public void setUsn(int usn) {
        this.usn = usn;
    }

    public String getMin_version() {
        return min_version;
    }
}
