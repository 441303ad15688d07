/*
 * Holds one log record for the server's logger endpoint. It is only written through its setters,
 * which Log.buildLogInfo calls for every field before LoggerService.add sends the record.
 */
package com.welnenix.yangsheng.util;

/**
 * 上传到服务器的一条日志（system/logger）
 */
public class LogInfo {
    private String ac;          // 应用
    private String av;          // 应用版本
    private String callsite;    // 出错的类
    private String device;      // 设备号
    private String line;        // 代码第几行
    /**
     * The logged text, the same string that Log printed locally.
     */
    private String message;
    private String model;       // 手机型号
    private String sv;          // 系统版本
    /**
     * Printed stack trace of a Throwable created while the record was built.
     */
    private String stacktrace;
    private String tag;         // 模块标记，区分打印的日志来源
    /**
     * Local time in the form "yyyy-MM-dd HH:mm:ss".
     */
    private String time;

    public void setac(String ac) {
        this.ac = ac;
    }

    public void setav(String av) {
        this.av = av;
    }

    public void setCallsite(String callsite) {
        this.callsite = callsite;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * Log.buildLogInfo always passes an empty string here.
     */
    public void setLine(String line) {
        this.line = line;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setsv(String sv) {
        this.sv = sv;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
