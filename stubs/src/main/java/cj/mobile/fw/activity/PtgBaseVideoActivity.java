// Stand-in for the cj.mobile ad SDK (no ads are served here): the base of the SDK's video ad
// screens. With no ad shown there is nothing to report when one closes.
package cj.mobile.fw.activity;

import android.app.Activity;

public class PtgBaseVideoActivity extends Activity {
    public void closeAd() {
    }
}
