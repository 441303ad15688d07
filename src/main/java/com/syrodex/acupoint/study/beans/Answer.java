/*
 * Holds an option's text plus two independent flags, correct and picked; the setters store values
 * without checking them against each other.
 */
package com.syrodex.acupoint.study.beans;

/**
 * 选择题的一个选项。
 */
public class Answer {
    private String content;
    private boolean right;
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
