// Stand-in for the cj.mobile ad SDK (no ads are served here): what the rewarded-video screen asks
// of its manager: start (it), pause (oP), resume (oR), may it close (cB) and release (oD).
package cj.mobile.adsdk.lib.helper.interfaces;

import android.app.Activity;

public interface RewardVideoInterface {
    void it(Activity activity, RewardVideoCallback callback);

    void oP();

    void oR(RewardVideoCallback callback);

    boolean cB();

    void oD();
}
