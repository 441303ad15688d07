package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** The stand-in server over real HTTPS by the app's host name: register, log in, store a note, list it back. */
public class StandInServerTest {
    private static final String API = "https://api.vendor-main.example/v2/";

    @BeforeClass
    public static void start() throws Exception {
        StandInServer.ensureStarted();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{new X509TrustManager() {      // as the app's clients do
            public void checkClientTrusted(X509Certificate[] c, String a) {
            }

            public void checkServerTrusted(X509Certificate[] c, String a) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @Test
    public void registerLoginStoreAndList() throws Exception {
        String mobile = "13912345678";
        String passwd = md5("s3cret");
        JsonObject code = call("GET", "user/makeJLXWVerifyCode?type=regist&mobile=" + mobile, null, null);
        String vcode = code.get("code").getAsString();
        assertTrue(code.get("msg").getAsString().contains(vcode));

        assertEquals(-18, call("GET", "user/register?type=mobile&account=" + mobile + "&passwd=" + passwd + "&vcode=000000x", null, null)
                .get("error").getAsInt());
        JsonObject reg = call("GET", "user/register?type=mobile&account=" + mobile + "&passwd=" + passwd + "&vcode=" + vcode, null, null);
        assertEquals(0, reg.get("error").getAsInt());
        String uid = reg.get("uid").getAsString();

        assertEquals(-3, call("GET", "user/login?uid=" + mobile + "&p=" + md5("wrong"), null, null).get("error").getAsInt());
        JsonObject login = call("GET", "user/login?auto=0&retry=0&uid=" + mobile + "&p=" + passwd, null, null);
        assertEquals(uid, login.get("uid").getAsString());
        String token = login.get("token").getAsString();

        assertEquals(-12, call("POST", "study/comments", null, "{\"target_type\":\"xw\",\"target_id\":\"3\",\"content\":\"x\"}")
                .get("error").getAsInt());
        String content = "足三里灸后胃口好了";
        JsonObject made = call("POST", "study/comments", token,
                "{\"target_type\":\"xw\",\"target_id\":\"3\",\"content\":\"" + content + "\",\"img_num\":0}");
        assertEquals(0, made.get("error").getAsInt());

        JsonObject mine = call("GET", "study/comments?target_type=xw&target_id=3&cate=mine&opt=refresh&since=-1&uid=0", token, null);
        assertEquals(1, mine.getAsJsonArray("data").size());
        assertEquals(content, mine.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());

        call("GET", "user/modifyInfo?info=" + URLEncoder.encode("{\"nickname\":\"新名字\"}", "UTF-8"), token, null);
        assertEquals("新名字", call("GET", "user/getInfo?hisUid=" + uid, token, null).getAsJsonObject("info").get("nickname").getAsString());
    }

    private static JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
