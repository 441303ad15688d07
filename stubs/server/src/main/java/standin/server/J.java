package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in server (see StandInServer): JSON helpers and the app's envelope {error, msg, data}. */
final class J {
    static final int NOT_LOGON = -12;

    private J() {
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.addProperty("msg", "ok");
        o.add("data", el(data));
        return o;
    }

    static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject notLogon() {
        return err(NOT_LOGON, "请先登录");
    }

    /** obj("a", 1, "b", "x") */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object o : (Iterable<?>) v) {
                a.add(el(o));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return num(s(o, k));
    }

    /** The int in a text, 0 when there is none. */
    static int num(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> where(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(a)) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject first(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> l = where(a, keep);
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonObject byId(JsonArray a, String id) {
        return first(a, o -> s(o, "id").equals(id));
    }

    static boolean remove(JsonArray a, Predicate<JsonObject> drop) {
        boolean any = false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (drop.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                any = true;
            }
        }
        return any;
    }

    /** Items of one page; page numbers start at firstPage (0 or 1 as the caller counts). */
    static <T> List<T> page(List<T> all, int page, int firstPage, int size) {
        int from = Math.max(0, (page - firstPage) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A page in the paginator shape several screens read: current_page, data, per_page, total ... */
    static JsonObject paginated(List<JsonObject> all, int page, int size, String url) {
        int p = Math.max(page, 1);
        int last = Math.max(1, (all.size() + size - 1) / size);
        List<JsonObject> items = page(all, p, 1, size);
        return obj("current_page", p, "data", items, "first_page_url", url + "?page=1",
                "from", items.isEmpty() ? null : (p - 1) * size + 1, "last_page", last,
                "last_page_url", url + "?page=" + last, "next_page_url", p < last ? url + "?page=" + (p + 1) : null,
                "path", url, "per_page", size, "prev_page_url", p > 1 ? url + "?page=" + (p - 1) : null,
                "to", items.isEmpty() ? null : (p - 1) * size + items.size(), "total", all.size());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static boolean contains(JsonObject o, String keyword, String... fields) {
        for (String f : fields) {
            if (s(o, f).contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
