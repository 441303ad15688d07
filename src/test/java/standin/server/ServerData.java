package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * For tests only: changes the running stand-in server's data where no request may, such as an order
 * paid or shipped. A copy loaded in Robolectric's sandbox hands on to the one of the system class
 * loader, where the server runs.
 */
public final class ServerData {
    private ServerData() {
    }

    /**
     * Puts the fields of {@code json} into the first object of the data list {@code path} (e.g.
     * "shop.orders") whose field {@code key} is {@code value}.
     */
    public static void set(String path, String key, String value, String json) throws Exception {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (ServerData.class.getClassLoader() != system) {
            system.loadClass(ServerData.class.getName()).getMethod("set", String.class, String.class, String.class, String.class)
                    .invoke(null, path, key, value, json);
            return;
        }
        synchronized (StandInServer.store) {
            String[] names = path.split("\\.");
            JsonObject parent = StandInServer.store.root;
            for (int i = 0; i < names.length - 1; i++) {
                parent = parent.getAsJsonObject(names[i]);
            }
            JsonArray list = parent.getAsJsonArray(names[names.length - 1]);
            JsonObject o = J.first(list, x -> J.s(x, key).equals(value));
            JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            StandInServer.store.save();
        }
    }
}
