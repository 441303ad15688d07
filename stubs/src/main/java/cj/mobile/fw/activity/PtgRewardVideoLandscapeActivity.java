// Stand-in for the cj.mobile ad SDK (no ads are served here): the landscape rewarded-video screen,
// the portrait one turned sideways.
package cj.mobile.fw.activity;

import android.content.pm.ActivityInfo;

public class PtgRewardVideoLandscapeActivity extends PtgRewardVideoPortraitActivity {
    @Override
    protected void setupLayout() {
        super.setupLayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
