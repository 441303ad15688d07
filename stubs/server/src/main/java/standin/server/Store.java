package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in server (see StandInServer):
 * The stand-in server's data: one JSON document, loaded from a working copy of stubs/server/data.json
 * (target/standin/data.json) and written back after each API call, so the tracked file stays as it is.
 */
final class Store {
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final Path file;
    private final Path work;
    final JsonObject root;

    private Store(Path file, Path work, JsonObject root) {
        this.file = file;
        this.work = work;
        this.root = root;
    }

    static Store open(Path source, Path work, boolean fresh) throws IOException {
        Files.createDirectories(work);
        Path copy = work.resolve("data.json");
        if (fresh || !Files.exists(copy)) {
            Files.copy(source, copy, StandardCopyOption.REPLACE_EXISTING);
        }
        String text = new String(Files.readAllBytes(copy), StandardCharsets.UTF_8);
        return new Store(copy, work, JsonParser.parseString(text).getAsJsonObject());
    }

    Path file() {
        return file;
    }

    /** Where uploaded files go; served like the static mirror (files/&lt;host&gt;/&lt;path&gt;). */
    Path uploads() {
        return work.resolve("files");
    }

    JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    JsonObject map(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** Per-user object inside a map, made on first use: map(name)[uid]. */
    JsonObject mine(String name, String uid) {
        JsonObject m = map(name);
        if (!m.has(uid)) {
            m.add(uid, new JsonObject());
        }
        return m.getAsJsonObject(uid);
    }

    /** Next id of a list: one past the largest numeric "id" held, kept in "seq" so deleted ids stay used. */
    int nextId(String listName) {
        JsonObject seq = map("seq");
        int max = seq.has(listName) ? seq.get(listName).getAsInt() : 0;
        for (JsonObject o : J.objects(list(listName))) {
            max = Math.max(max, J.i(o, "id"));
        }
        seq.addProperty(listName, max + 1);
        return max + 1;
    }

    JsonObject user(String uid) {
        return uid == null ? null : J.first(list("users"), u -> J.s(u, "uid").equals(uid));
    }

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonElement uid = map("tokens").get(token);
        return uid == null ? null : user(uid.getAsString());
    }

    synchronized void save() throws IOException {
        Files.write(file, PRETTY.toJson(root).getBytes(StandardCharsets.UTF_8));
    }
}
