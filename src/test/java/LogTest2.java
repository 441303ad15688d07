/*
 * Sends one LogInfo to the logging service asynchronously and checks that the server reports
 * success. A Mockito AppHelper whose getIsMock returns true goes first to Log.initXlog and then to
 * RetrofitManager.getRetrofit, which builds the client that creates the LoggerService. The enqueue
 * runs the request off the test thread, and a one-count latch holds the test until a callback
 * fires.
 */
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.LoggerService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.AppHelper;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.LogInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The app's classes need the Android runtime (MyApp reads Build at class load, Retrofit's cache
// dir comes from the running MyApp), so these run under Robolectric; the server is the stand-in.
@RunWith(RobolectricTestRunner.class)
public class LogTest2 {
    @Mock
    MyApp app;

    /**
     * One count is enough, because exactly one of onResponse or onFailure ends the single enqueued
     * call; await has no timeout.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    private LogInfo BuildLog(String tag, Exception ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        String stackTrace = sw.toString();

        LogInfo logInfo = new LogInfo();
        logInfo.setac("acupoint");
        logInfo.setav("5.0.0");
        logInfo.setCallsite(ex.getClass().getName());
        logInfo.setDevice("AA:a000014fb568a1");
        logInfo.setLine("");//代码第几行
        logInfo.setMessage(ex.getMessage());
        logInfo.setModel("HUAWEI%20MT7-CL00");
        logInfo.setsv("4.4.2");
        logInfo.setStacktrace(stackTrace);
        logInfo.setTag("");// 模块标记，区分打印的日志来源
        logInfo.setTime("2016-10-29");

        return logInfo;
    }

    @Test
    public void testAddToRemoteLog2() throws InterruptedException {
        // Any method not stubbed on this mock returns Mockito's default, such as null, false or 0.
        AppHelper  appHelper= Mockito.mock(AppHelper.class);
        Mockito.when(appHelper.getIsMock()).thenReturn(true);
        // Log is set up with the same mock before the request is built.
        Log.initXlog(appHelper);

        LogInfo logInfo = BuildLog("", new Exception("test"));
        // A one-element array lets the anonymous callback set a result the test reads, since
        // captured locals must be effectively final.
        final boolean[] success = {false};
        RetrofitManager.getRetrofit(appHelper).create(LoggerService.class).add(logInfo).enqueue(new Callback<RestResponse<LogInfo>>() {
            @Override
            public void onResponse(Call<RestResponse<LogInfo>> call, Response<RestResponse<LogInfo>> response) {
                if (response.body().getError() == 0) {
                    success[0] = true;
                }
                // Counting down after the check means the test thread sees success[0] already set
                // once await returns.
                latch.countDown();
            }

            @Override
            public void onFailure(Call<RestResponse<LogInfo>> call, Throwable t) {
                // A failed call leaves success false, so the assertion fails instead of the test
                // waiting forever.
                latch.countDown();
            }
        });
        latch.await();
        Assert.assertEquals("上传日志调用成功", true, success[0]);
    }
}
