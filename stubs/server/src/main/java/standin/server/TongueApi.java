package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in server (see StandInServer):
 * The tongue photo report (…/v3/api/*). The upload is measured, not looked up: the mean colour of the
 * middle of the photo and the share of pale (coated) and yellowish pixels pick the nearest tongue types
 * of data.json "tongue.types"; the nearest one is the report, the next ones are offered to choose from.
 */
final class TongueApi {
    private TongueApi() {
    }

    private static JsonObject tongue() {
        return StandInServer.store.map("tongue");
    }

    static void register(Router r) {
        r.on("POST api/tongueImageUpload", TongueApi::upload);
        r.on("GET api/furtherTongueReport", q -> {
            JsonObject t = J.first(tongue().getAsJsonArray("types"), x -> J.s(x, "visceral_type").equals(q.p("visceral_type"))
                    && (q.p("main_visceral").isEmpty() || J.s(x, "main_visceral").equals(q.p("main_visceral"))));
            if (t == null) {
                return J.err(-1, "没有该体质的资料");
            }
            return J.ok(report(t, owner(q), q.p("image_url")));
        });
        r.on("GET api/tongueReportList", q -> {
            String uid = owner(q);
            List<JsonObject> mine = J.where(StandInServer.store.list("tongueReports"), x -> J.s(x, "uid").equals(uid));
            mine.sort(Comparator.comparingInt((JsonObject x) -> J.i(x, "id")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : J.page(mine, q.i("pageNo", 1), 1, Math.max(1, q.i("pageSize", 10)))) {
                out.add(J.obj("id", J.s(x, "id"), "visceral", x, "create_time", J.s(x, "createTime"),
                        "tongue_image", J.s(x, "user_tongue_image")));
            }
            return J.ok(out);
        });
        r.on("GET api/deleteReport", q -> J.remove(StandInServer.store.list("tongueReports"),
                x -> J.s(x, "id").equals(q.p("rid")) && J.s(x, "uid").equals(owner(q))) ? J.ok(null) : J.err(-1, "报告不存在"));
        r.on("GET api/schemeDetail", q -> {
            JsonObject d = J.first(tongue().getAsJsonArray("schemeDetails"), x -> J.s(x, "name").equals(q.p("name")));
            return d == null ? J.err(-1, "没有该调理方案") : J.ok(d);
        });
        r.on("GET api/getSchemeWithSymptom", q -> J.ok(schemes("symptom", q.p("symptom"))));
        r.on("GET api/getSchemeWithVisceral", q -> J.ok(schemes("visceral", q.p("visceral"))));
    }

    /** The app names the user by its account name (uid=): reports are kept under the uid it stands for. */
    private static String owner(Req q) {
        JsonObject u = AccountApi.find(q.p("uid"));
        return u != null ? J.s(u, "uid") : q.p("uid").isEmpty() ? q.uid() : q.p("uid");
    }

    private static List<JsonObject> schemes(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : J.objects(tongue().getAsJsonArray("schemes"))) {
            if (s.getAsJsonArray(key).contains(J.el(value))) {
                JsonObject o = s.deepCopy();
                o.remove("symptom");
                o.remove("visceral");
                out.add(o);
            }
        }
        return out;
    }

    private static Object upload(Req q) throws Exception {
        Req.Part image = q.files.get("image");
        if (image == null || image.bytes.length == 0) {
            return J.err(-1, "请上传舌头照片");
        }
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image.bytes));
        if (img == null || img.getWidth() < 8 || img.getHeight() < 8) {
            return J.err(-2, "图片无法识别，请按拍摄要求重新拍摄");
        }
        double[] m = measure(img);
        if (m[0] <= m[1] || m[0] <= m[2]) {
            return J.err(-3, "未检测到舌头，请在光线充足处对准舌头重新拍摄");
        }
        List<JsonObject> types = J.objects(tongue().getAsJsonArray("types"));
        types.sort(Comparator.comparingDouble(t -> distance(t, m)));
        String url = Downloads.saveUpload(q.host, "uploads/tongue/" + System.nanoTime() + ".jpg", image.bytes);
        JsonObject search = report(types.get(0), q.uid(), url);
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(3, types.size()); i++) {
            JsonObject item = types.get(i).deepCopy();
            item.remove("rgb");
            item.remove("coating");
            item.remove("symptom_source");
            item.remove("recuperate_rule");
            item.addProperty("checked", i == 0);
            items.add(item);
        }
        JsonObject data = J.obj("search_data", search,
                "classify_list", J.el(java.util.Collections.singletonList(J.obj("desc", "请选择与您的舌象最接近的一项", "items", items))),
                "from", q.clientIp);
        return J.ok(data);
    }

    /** {mean R, mean G, mean B, share of pale pixels, share of yellowish pixels} over the middle half of the photo. */
    static double[] measure(BufferedImage img) {
        int x0 = img.getWidth() / 4, y0 = img.getHeight() / 4, x1 = img.getWidth() * 3 / 4, y1 = img.getHeight() * 3 / 4;
        double r = 0, g = 0, b = 0, pale = 0, yellow = 0, n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = img.getRGB(x, y);
                int pr = (p >> 16) & 0xff, pg = (p >> 8) & 0xff, pb = p & 0xff;
                r += pr;
                g += pg;
                b += pb;
                int max = Math.max(pr, Math.max(pg, pb)), min = Math.min(pr, Math.min(pg, pb));
                if (max > 180 && max - min < 40) {
                    pale++;
                } else if (pr > 150 && pg > 120 && pb < 100) {
                    yellow++;
                }
                n++;
            }
        }
        return new double[]{r / n, g / n, b / n, pale / n, yellow / n};
    }

    /** Colour distance to a type's reference colour, plus a penalty when the coating does not match. */
    private static double distance(JsonObject type, double[] m) {
        JsonArray rgb = type.getAsJsonArray("rgb");
        double d = 0;
        for (int i = 0; i < 3; i++) {
            d += Math.pow(rgb.get(i).getAsDouble() - m[i], 2);
        }
        String coating = m[4] > 0.2 ? "yellow" : m[3] > 0.3 ? "white" : "thin";
        return Math.sqrt(d) + (coating.equals(J.s(type, "coating")) ? 0 : 60);
    }

    /** A stored report of one tongue type for a user: the SearchDataBean the report screen shows. */
    private static JsonObject report(JsonObject type, String uid, String imageUrl) {
        JsonObject r = type.deepCopy();
        r.remove("rgb");
        r.remove("coating");
        r.remove("type_no");
        r.remove("target_symptom");
        r.remove("main_visceral_image");
        r.addProperty("id", StandInServer.store.nextId("tongueReports"));
        r.addProperty("createTime", J.now());
        r.addProperty("user_tongue_image", imageUrl);
        r.addProperty("uid", uid == null ? "" : uid);
        StandInServer.store.list("tongueReports").add(r);
        return r;
    }
}
