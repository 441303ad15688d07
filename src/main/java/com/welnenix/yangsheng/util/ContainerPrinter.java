/*
 * Collects log lines into a list that the caller supplies, so the caller can read the logs later.
 * Each println wraps the tag and message in a LogInfo, passes it through onPrint, and appends the
 * result to the list.
 */
package com.welnenix.yangsheng.util;

import com.elvishew.xlog.printer.Printer;

import java.util.ArrayList;
import java.util.List;

/**
 * 将日志信息收集起来，储存在容器中
 */
public class ContainerPrinter implements Printer {
    /**
     * 保存产生的日志信息
     */
    private List<LogInfo> logsContainers = new ArrayList<LogInfo>();

    /**
     * 构造
     *
     * @param logsContainers 保存日志的容器
     */
    public ContainerPrinter(List<LogInfo> logsContainers) {
        // Replaces the default list with the caller's own, so entries are added to a list the
        // caller still holds.
        this.logsContainers = logsContainers;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        // logLevel is not kept; only the tag and the message are stored.
        LogInfo log = new LogInfo();
        log.setTag(tag);
        log.setMessage(msg);
        afterPrint(onPrint(log));
    }

    /**
     * 将新的日志加入容器
     *
     * @param log 新的日志
     */
    private void afterPrint(LogInfo log) {
        logsContainers.add(log);
    }

    /**
     * 获取新的日志
     *
     * @param log 新的日志
     * @return 要保存的日志
     */
    protected LogInfo onPrint(LogInfo log) {
        // Hook for subclasses to change or replace each entry before it is stored; by default the
        // entry is kept as is.
        return log;
    }
}
