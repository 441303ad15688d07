/*
 * Holds a time string and a content string; with no setters, values arrive only through reflection
 * or deserialization.
 */
package com.syrodex.acupoint.bean;

import java.io.Serializable;

public class DotBean implements Serializable {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
