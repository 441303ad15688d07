/*
 * Wraps xLog behind static methods and can also send error records to the server's logger service
 * through Retrofit. initXlog stores the AppHelper and picks the printer. Every logging method
 * first calls ensureInit, which creates a default AppHelper if none was given, so calling initXlog
 * early with the real helper decides both the printer and the helper used for uploads. Remote
 * records are built by buildLogInfo and sent either asynchronously by e(msg, true, callsite) or
 * synchronously by AddRemoteLog.
 */
package com.welnenix.yangsheng.util;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.LoggerService;
import com.welnenix.yangsheng.service.RetrofitManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日志：xLog 的封装，可把日志上传到服务器（system/logger）
 */
public class Log {
    private static final String TAG = "acupoint";
    /**
     * Set only by initXlog. loggerService and buildLogInfo read it, so it must be set before any
     * upload.
     */
    private static AppHelper sHelper;

    /**
     * 初始化 xLog；模拟启动（单元测试）时打印到控制台，否则打印到 logcat
     */
    public static synchronized void initXlog(AppHelper helper) {
        sHelper = helper;
        Printer printer = helper.getIsMock() ? new ConsolePrinter() : new AndroidPrinter(true);
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(LogLevel.ALL)
                .tag(TAG)
                .build();
        XLog.init(config, printer);
    }

    private static void ensureInit() {
        // Lazy fallback so logging works even if nothing called initXlog first.
        if (sHelper == null) {
            initXlog(new AppHelper());
        }
    }

    public static void v(String msg) {
        ensureInit();
        XLog.v(msg);
    }

    public static void d(String msg) {
        ensureInit();
        XLog.d(msg);
    }

    public static void i(String msg) {
        ensureInit();
        XLog.i(msg);
    }

    public static void w(String msg) {
        ensureInit();
        XLog.w(msg);
    }

    public static void e(String msg) {
        ensureInit();
        XLog.e(msg);
    }

    public static void e(Throwable tr) {
        ensureInit();
        // String.valueOf turns a null message into "null", so XLog still receives a string.
        XLog.e(String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String msg, Throwable tr) {
        ensureInit();
        XLog.e(msg, tr);
    }

    /**
     * 打印错误日志，标记为出错的类；remote 为 true 时同时上传到服务器
     */
    public static void e(String msg, boolean remote, Class<?> callsite) {
        ensureInit();
        // Tags this one line with the caller's simple class name instead of the fixed TAG.
        XLog.tag(callsite.getSimpleName()).e(msg);
        if (remote) {
            LogInfo logInfo = buildLogInfo(callsite, msg);
            loggerService().add(logInfo).enqueue(new Callback<RestResponse<LogInfo>>() {
                @Override
                public void onResponse(Call<RestResponse<LogInfo>> call, Response<RestResponse<LogInfo>> response) {
                }

                @Override
                public void onFailure(Call<RestResponse<LogInfo>> call, Throwable t) {
                    // Upload failures are only warned about locally, so a failed upload never
                    // starts another upload.
                    XLog.w("upload log failed: " + t.getMessage());
                }
            });
        }
    }

    /**
     * 同步上传一条日志到服务器，返回服务器的应答；网络出错时返回 null
     */
    public static Response<RestResponse<LogInfo>> AddRemoteLog(LogInfo logInfo) {
        ensureInit();
        try {
            // execute blocks until the server answers, so call this off the main thread. An HTTP
            // error status still returns a Response. Only I/O failures return null.
            return loggerService().add(logInfo).execute();
        } catch (IOException e) {
            XLog.e("upload log failed: " + e.getMessage(), e);
            return null;
        }
    }

    private static LoggerService loggerService() {
        return RetrofitManager.getRetrofit(sHelper).create(LoggerService.class);
    }

    private static LogInfo buildLogInfo(Class<?> callsite, String msg) {
        StringWriter sw = new StringWriter();
        // The Throwable is created here, so its stack trace starts inside buildLogInfo and the
        // logging call rather than at the original error.
        new Throwable(msg).printStackTrace(new PrintWriter(sw));
        LogInfo logInfo = new LogInfo();
        logInfo.setac(TAG);
        // Reading the version and device id may throw early in startup. The catch leaves those two
        // fields null and still sends the record.
        try {
            logInfo.setav(sHelper.getVersionNme());
            logInfo.setDevice(sHelper.getAndroidDeviceID());
        } catch (Exception e) {
            // 应用尚未启动完成时没有版本号和设备号
        }
        logInfo.setsv(sHelper.getSystemVersion());
        logInfo.setModel(sHelper.getSystemModel());
        logInfo.setCallsite(callsite.getName());
        logInfo.setLine("");
        logInfo.setMessage(msg);
        logInfo.setStacktrace(sw.toString());
        logInfo.setTag(callsite.getSimpleName());
        // Local time as year-month-day hour:minute:second, in the device's default time zone.
        logInfo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return logInfo;
    }
}
