// Stand-in for the cj.mobile ad SDK (no ads are served here): turns a manager's short name into
// the name of the class bundled with the stand-in.
package cj.mobile;

import cj.mobile.adsdk.lib.helper.imp.RewardVideoManager;

public class ClassNameResolver {
    public static String resolve(String name) {
        if ("RewardVideoManager".equals(name)) {
            return RewardVideoManager.class.getName();
        }
        if ("WebManager".equals(name)) {
            return WebManager.class.getName();
        }
        return name;
    }
}
