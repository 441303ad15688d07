/*
 * Holds a question's kind, its options and the number of the correct option counted from 1:
 * rightAnswer 3 names answers.get(2).
 */
package com.syrodex.acupoint.study.beans;

import java.util.ArrayList;

/**
 * 由笔记生成的选择题：文字或图片选项，rightAnswer 从 1 起。
 */
public class Question {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    /**
     * type is compared against TYPE_TEXT and TYPE_IMAGE, but setType stores any int.
     */
    private int type;
    private int rightAnswer;
    private ArrayList<String> answers;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
