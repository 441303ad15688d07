/*
 * Tests the app's logging from two sides under Robolectric. One test builds a LogInfo from a real
 * exception, sends it through Log.AddRemoteLog and expects a successful reply with error code 0.
 * The other gives ContainerPrinter a list, prints one line and reads the stored record back
 * through Gson.
 */
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.util.ContainerPrinter;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.LogInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

// The app's classes need the Android runtime (MyApp reads Build at class load, Retrofit's cache
// dir comes from the running MyApp), so these run under Robolectric; the server is the stand-in.
@RunWith(RobolectricTestRunner.class)
public class LogTest {
    @Mock
    MyApp app;

    /**
     * The call site comes from the exception's class name and the message from its own message, so
     * new Exception("test") gives java.lang.Exception and test.
     */
    private LogInfo BuildLog(String tag, Exception ex) {
        // printStackTrace writes through the PrintWriter into the StringWriter, so the whole trace
        // becomes one string for the record.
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
    public void testAddToRemoteLog() {
        LogInfo logInfo = BuildLog("test", new Exception("test"));
        // The Retrofit Response is returned directly, so the result is checked on the test thread
        // with no callback.
        Response<RestResponse<LogInfo>> response = Log.AddRemoteLog(logInfo);
        Assert.assertEquals("上传日志调用成功", true, response.isSuccessful());
        // A 2xx status alone does not pass; the body's error code must also be 0.
        Assert.assertEquals("上传日志调用成功", true, response.body().getError() == 0);
    }

    @Test
    public void aPrintedLineIsKeptWithItsTagAndMessage() {
        List<LogInfo> kept = new ArrayList<LogInfo>();
        new ContainerPrinter(kept).println(android.util.Log.WARN, "Shop", "cart empty");
        // The checks rely on Gson writing LogInfo's fields under the names tag and message; an
        // empty list makes get(0) throw.
        JsonObject line = new Gson().toJsonTree(kept.get(0)).getAsJsonObject();
        Assert.assertEquals("Shop", line.get("tag").getAsString());
        Assert.assertEquals("cart empty", line.get("message").getAsString());
    }
}
