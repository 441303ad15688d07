package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (see StandInServer): Method + path pattern to handler. "*" in a pattern matches one
 * segment, handed on in {@link Req#seg}.
 */
final class Router {
    interface Api {
        /** A Gson JsonElement (sent as JSON), a {@link StandInServer.Res}, or null for "not mine". */
        Object handle(Req r) throws Exception;
    }

    private final Map<String, Api> routes = new LinkedHashMap<>();

    /** @param pattern "GET study/cards", "* user/login", "DELETE study/comments/*" */
    void on(String pattern, Api api) {
        routes.put(pattern, api);
    }

    Object route(Req r) throws Exception {
        String[] parts = r.path.split("/");
        for (Map.Entry<String, Api> e : routes.entrySet()) {
            int sp = e.getKey().indexOf(' ');
            String m = e.getKey().substring(0, sp);
            if (!m.equals("*") && !m.equals(r.method)) {
                continue;
            }
            String[] pat = e.getKey().substring(sp + 1).split("/");
            if (pat.length != parts.length) {
                continue;
            }
            List<String> seg = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pat.length && match; i++) {
                if (pat[i].equals("*")) {
                    seg.add(parts[i]);
                } else {
                    match = pat[i].equals(parts[i]);
                }
            }
            if (match) {
                r.seg = seg;
                Object out = e.getValue().handle(r);
                if (out != null) {
                    return out;
                }
            }
        }
        return null;
    }
}
