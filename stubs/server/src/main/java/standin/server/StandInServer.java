package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN, not the app's real server (which can't be had): a small working replacement that answers,
 * on this machine, the host names the app calls (the test JVM maps them to 127.0.0.1 through
 * src/test/hosts). It serves http :80 and https :443 (self-signed key made by the build in
 * target/test-tls), keeps its data in one JSON file (stubs/server/data.json, worked on as a copy under
 * target/standin/) and serves downloads from stubs/server/files/&lt;host&gt;/&lt;path&gt;.
 *
 * Tests call {@link #ensureStarted()}; by hand: see {@link #main(String[])}.
 */
public final class StandInServer {

    /** JVM-wide marker: Robolectric may load this class again in its own class loader. */
    private static final String STARTED = "standin.server.started";

    static Store store;
    static Path home;
    private static final Router ROUTER = new Router();

    static {
        AccountApi.register(ROUTER);
        ContentApi.register(ROUTER);
        StudyApi.register(ROUTER);
        QuestionApi.register(ROUTER);
        TongueApi.register(ROUTER);
        PayApi.register(ROUTER);
        ShopApi.register(ROUTER);
        MobileApi.register(ROUTER);
        WalletApi.register(ROUTER);
    }

    private StandInServer() {
    }

    /**
     * Starts the servers once per JVM; later calls return at once. A copy of this class loaded by another
     * class loader (Robolectric's sandbox) hands on to the one of the system class loader, so the server
     * runs outside the sandbox (real clock, no instrumentation) and only once.
     */
    public static void ensureStarted() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StandInServer.class.getClassLoader() != system) {
            try {
                system.loadClass(StandInServer.class.getName()).getMethod("ensureStarted").invoke(null);
                return;
            } catch (ReflectiveOperationException e) {
                // not on the system class path: start from this loader
            }
        }
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                start(true);
            } catch (BindException e) {
                if (!String.valueOf(e.getMessage()).contains("in use")) {
                    throw new IllegalStateException("stand-in server: cannot bind ports 80/443 (needs root)", e);
                }
                System.out.println("[standin] ports already in use, taking that for a running stand-in: " + e.getMessage());
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(STARTED, "yes");
        }
    }

    /**
     * By hand, from the project root, after `mvn -B test-compile` (it compiles this and makes the TLS key)
     * and `mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt`:
     * java -cp target/test-classes:$(cat target/cp.txt) standin.server.StandInServer [--fresh]
     * Tests start from a fresh copy of data.json; by hand the copy in target/standin is kept unless
     * --fresh. -Dstandin.http.port / -Dstandin.https.port pick other ports.
     */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 && "--fresh".equals(args[0]));
        System.out.println("[standin] serving; data copy in " + store.file() + "; Ctrl-C to stop");
    }

    private static void start(boolean fresh) throws Exception {
        home = Paths.get(System.getProperty("standin.home", "stubs/server")).toAbsolutePath();
        Path work = Paths.get(System.getProperty("standin.work", "target/standin")).toAbsolutePath();
        store = Store.open(home.resolve("data.json"), work, fresh);
        int httpPort = Integer.getInteger("standin.http.port", 80);
        int httpsPort = Integer.getInteger("standin.https.port", 443);
        SSLContext tls = sslContext(Paths.get(System.getProperty("standin.keystore", "target/test-tls/server.p12")));
        // the JDK's TLS engine sets up its tables once, on first use; Robolectric later puts Conscrypt first
        // among the security providers, whose EC parameters can't take those tables: set them up now
        tls.createSSLEngine();
        // the address the hosts file gives the app's host names (127.0.0.1 in src/test/hosts; side-by-side
        // builds on one machine may pass another loopback address with -Dtest.hosts.file=...)
        String address = java.net.InetAddress.getByName("api.vendor-main.example").getHostAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(address, httpPort), 50);
        http.createContext("/", StandInServer::serve);
        http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 50);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StandInServer::serve);
        https.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
        http.start();
        https.start();
        System.out.println("[standin] http :" + httpPort + ", https :" + httpsPort + ", data " + store.file());
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "standin-server");
        t.setDaemon(true);
        return t;
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req req = Req.parse(ex, store);
            Object out;
            synchronized (store) {
                out = ROUTER.route(req);
                if (out != null) {
                    store.save();
                } else {
                    out = Downloads.serve(req);
                }
            }
            if (out == null) {
                out = new Res(404, "text/plain", ("not found: " + req.host + req.rawPath).getBytes(StandardCharsets.UTF_8));
            }
            Res res = out instanceof Res ? (Res) out : Res.json((JsonElement) out);
            log(req, res);
            res.send(ex);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = J.err(-100, "stand-in server: " + e);
            Res.json(err).status(500).send(ex);
        } finally {
            ex.close();
        }
    }

    private static void log(Req req, Res res) {
        if (Boolean.getBoolean("standin.quiet")) {
            return;
        }
        System.out.println("[standin] " + req.method + " " + req.host + req.rawPath
                + (req.rawQuery == null ? "" : "?" + req.rawQuery) + " -> " + res.status);
    }

    /** One answer that is not a JSON envelope: bytes, a status, headers. */
    static final class Res {
        int status;
        final String type;
        final byte[] body;
        final List<String[]> headers = new ArrayList<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(JsonElement e) {
            return new Res(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res html(String html) {
            return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        Res status(int s) {
            status = s;
            return this;
        }

        Res header(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            for (String[] h : headers) {
                ex.getResponseHeaders().add(h[0], h[1]);
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        }
    }
}
