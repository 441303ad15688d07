/*
 * Pairs an image path with a checked flag that starts false; the setters store values without
 * checks.
 */
package com.syrodex.acupoint.study.beans;

/**
 * 预览选择中的一张图片及是否选中。
 */
public class PhotoBean {
    private String path;
    private boolean check;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
