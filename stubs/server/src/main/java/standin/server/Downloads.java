package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in server (see StandInServer):
 * Files the app downloads. A plain mirror: http(s)://&lt;host&gt;/&lt;path&gt; is stubs/server/files/&lt;host&gt;/&lt;path&gt;
 * (uploads made while serving are looked up first, under target/standin/files/). The meridian data
 * under data.json "jingluo.base" is made from the data: its file list, its three JSON files (from
 * "meridians", "acupoints", "jingluo.peixue") and one placeholder picture ("总图") per meridian and
 * acupoint, images/&lt;name&gt;.jpic; the "jm" files and the pictures in the byte layout
 * com.other.utils.JingLuoData reads.
 */
final class Downloads {
    /** The text sections of an acupoint: title and data field. */
    static final String[][] PARTS = {{"定位", "dingwei"}, {"取穴", "quxue"}, {"主治病症", "zhuzhibingzheng"}, {"艾灸", "aijiucanshu"}};

    private Downloads() {
    }

    static StandInServer.Res serve(Req r) throws IOException {
        String path = Req.decode(r.rawPath).replaceAll("/{2,}", "/");
        String url = "http://" + r.host + path;
        byte[] made = jingluoFile(url);
        if (made != null) {
            return new StandInServer.Res(200, type(path), made);
        }
        Path f = find(r.host, path);
        return f == null ? null : new StandInServer.Res(200, type(path), Files.readAllBytes(f));
    }

    /** The mirrored file behind a URL, or null. */
    static Path find(String host, String path) {
        for (Path root : new Path[]{StandInServer.store.uploads(), StandInServer.home.resolve("files")}) {
            Path base = root.resolve(host).normalize();
            Path f = base.resolve(path.startsWith("/") ? path.substring(1) : path).normalize();
            if (f.startsWith(base) && Files.isDirectory(f)) {
                f = f.resolve("index.html");
            }
            if (f.startsWith(base) && Files.isRegularFile(f)) {
                return f;
            }
        }
        return null;
    }

    static Path find(String url) {
        URI u = URI.create(url);
        return find(u.getHost(), u.getPath());
    }

    /** {url, etag, fsize, time} of a mirrored file, as the data-file checks read it; null when absent. */
    static JsonObject fileInfo(String url) throws IOException {
        Path f = find(url);
        if (f == null) {
            return null;
        }
        byte[] b = Files.readAllBytes(f);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Files.getLastModifiedTime(f).toMillis()));
        return J.obj("url", url, "etag", md5(b), "fsize", b.length, "time", time);
    }

    /** Where the uploaded file of a user goes, and the URL it is served at. */
    static String saveUpload(String host, String path, byte[] bytes) throws IOException {
        Path f = StandInServer.store.uploads().resolve(host).resolve(path).normalize();
        Files.createDirectories(f.getParent());
        Files.write(f, bytes);
        return "https://" + host + "/" + path;
    }

    // ---- meridian data (JingLuoDataManager: data/getJlwxFileInfo -> file list -> files) ----

    static String jingluoBase() {
        return J.s(StandInServer.store.map("jingluo"), "base");
    }

    /** The file list JingLuoDataManager reads: root_url, img_url, img_ext, jl, jl2, xw, py, images, gif. */
    static String jingluoConfig() {
        JsonObject jl = StandInServer.store.map("jingluo");
        String base = jingluoBase();
        JsonObject cfg = J.obj("root_url", base, "img_url", base + "images/", "img_ext", ".jpic");
        String[][] keys = {{"jl", "jmjl.json"}, {"jl2", "jingluo_v2.json"}, {"xw", "jmxw.json"}};
        for (String[] k : keys) {
            byte[] b = fileBytes(k[1]);
            cfg.add(k[0], J.obj("name", k[1], "fsize", b.length, "time", J.s(jl, "time"), "etag", md5(b)));
        }
        cfg.add("py", new JsonObject());
        JsonArray images = new JsonArray();
        byte[] pic = jmEncode(picture());
        for (String name : pictureNames()) {
            images.add(J.obj("name", name, "fsize", pic.length, "time", J.s(jl, "time"), "etag", md5(pic)));
        }
        cfg.add("images", images);
        cfg.add("gif", new JsonArray());
        return cfg.toString();
    }

    private static byte[] jingluoFile(String url) {
        String base = jingluoBase().replaceFirst("^https://", "http://");
        if (base.isEmpty() || !url.startsWith(base)) {
            return null;
        }
        String name = url.substring(base.length());
        if (name.equals("jmfilelist.json")) {
            return jingluoConfig().getBytes(StandardCharsets.UTF_8);
        }
        if (name.startsWith("images/") && name.endsWith(".jpic")) {
            return pictureNames().contains(name.substring(7, name.length() - 5)) ? jmEncode(picture()) : null;
        }
        return name.equals("jmjl.json") || name.equals("jmxw.json") || name.equals("jingluo_v2.json") ? fileBytes(name) : null;
    }

    /** Every meridian and acupoint has a picture under its name. */
    private static List<String> pictureNames() {
        List<String> names = new ArrayList<>();
        for (String list : new String[]{"meridians", "acupoints"}) {
            J.objects(StandInServer.store.list(list)).forEach(o -> names.add(J.s(o, "name")));
        }
        return names;
    }

    /** A plain one-colour PNG. */
    private static byte[] picture() {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int[] colour = new int[160 * 120];
        Arrays.fill(colour, 0xE8D5B0);
        img.setRGB(0, 0, 160, 120, colour, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The content item of a picture: JingLuoData reads "c" as images/&lt;c&gt;.jpic. */
    private static JsonObject pictureItem(String name) {
        return J.obj("t", "总图", "type", "pic", "c", name);
    }

    /** The three data files, made from data.json "meridians", "acupoints" and "jingluo.peixue". */
    private static byte[] fileBytes(String name) {
        Store st = StandInServer.store;
        JsonArray out = new JsonArray();
        if (name.equals("jingluo_v2.json")) {
            out = st.map("jingluo").getAsJsonArray("peixue");
        } else if (name.equals("jmjl.json")) {
            for (JsonObject m : J.objects(st.list("meridians"))) {
                JsonArray xw = new JsonArray();
                JsonArray content = m.getAsJsonArray("content").deepCopy();
                content.add(pictureItem(J.s(m, "name")));
                JsonArray codes = new JsonArray();
                for (JsonObject a : J.where(st.list("acupoints"), a -> J.s(a, "jingluo").equals(J.s(m, "name")))) {
                    xw.add(J.s(a, "name"));
                    codes.add(J.s(a, "guojidaima"));
                }
                out.add(J.obj("name", J.s(m, "name"), "id", J.s(m, "id"), "time", J.s(m, "time"),
                        "xw", xw, "xw_i18n", codes, "content", content));
            }
        } else {
            List<JsonObject> acupoints = J.objects(st.list("acupoints"));
            acupoints.sort(Comparator.comparing((JsonObject a) -> J.s(a, "name")));   // JingLuoData stops at the first larger name
            for (JsonObject a : acupoints) {
                JsonArray content = new JsonArray();
                for (String[] p : PARTS) {
                    if (!J.s(a, p[1]).isEmpty()) {
                        content.add(J.obj("t", p[0], "type", "text", "c", J.s(a, p[1])));
                    }
                }
                content.add(pictureItem(J.s(a, "name")));
                out.add(J.obj("name", J.s(a, "name"), "jingluo", J.s(a, "jingluo"), "pinyin", J.s(a, "pinyin"), "py", J.s(a, "py"),
                        "bzName", J.s(a, "name"), "i18n", J.s(a, "guojidaima"), "id", J.s(a, "id"), "content", content));
            }
        }
        byte[] plain = out.toString().getBytes(StandardCharsets.UTF_8);
        return name.startsWith("jm") ? jmEncode(plain) : plain;
    }

    /**
     * The layout JingLuoData.readJPic undoes (files under 256 bytes stay plain): byte 255 is kept and
     * is the base; bytes 0..254 are XORed with (base + i); then each byte from 256 on is XORed with the
     * already-encoded byte at i % 256.
     */
    static byte[] jmEncode(byte[] plain) {
        byte[] d = plain.clone();
        if (d.length < 256) {
            return d;
        }
        int base = d[255];
        for (int i = 0; i < 255; i++) {
            d[i] = (byte) (d[i] ^ (byte) (base + i));
        }
        for (int i = 256; i < d.length; i++) {
            d[i] = (byte) (d[i] ^ d[i % 256]);
        }
        return d;
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (p.endsWith(".html") || p.endsWith("/")) {
            return "text/html; charset=utf-8";
        }
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
