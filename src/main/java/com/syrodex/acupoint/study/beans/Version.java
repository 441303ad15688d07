/*
 * Pairs a uid and a data type with a version string and a sync time. version is kept as text and
 * never parsed here.
 */
package com.syrodex.acupoint.study.beans;

/**
 * 某用户(uid)某类数据(type: deck、card)的同步版本及同步时间(毫秒)。
 */
public class Version {
    private String uid;
    private String type;
    private String version;
    /**
     * A long, because millisecond clock values are far above Integer.MAX_VALUE (2147483647).
     */
    private long sync_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getSync_time() {
        return sync_time;
    }

    public void setSync_time(long sync_time) {
        this.sync_time = sync_time;
    }
}
