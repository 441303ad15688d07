// Stand-in for the cj.mobile ad SDK (no ads are served here): the in-memory cache that hands a
// loaded ad and its slot to the ad screen by key.
package cj.mobile;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.adsdk.lib.model.AdSlot;

public class AdCache {
    private static final AdCache instance = new AdCache();

    public final Map<String, AdData> adMap = new HashMap<String, AdData>();
    public final Map<String, AdSlot> slotMap = new HashMap<String, AdSlot>();

    public static AdCache getInstance() {
        return instance;
    }
}
