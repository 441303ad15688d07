// Stand-in for the cj.mobile ad SDK (no ads are served here): the base of the SDK's video ad
// screens. It holds the views a video ad screen binds; with no ad shown there is nothing to report
// when one closes.
package cj.mobile.fw.activity;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cj.mobile.fw.component.reward.PtgRoundedImageView;
import cj.mobile.fw.component.videoplayer.NiceVideoPlayer;
import cj.mobile.fw.widget.PtgRoundLinearLayout;

public class PtgBaseVideoActivity extends Activity {
    protected FrameLayout rewardRoot;
    protected ProgressBar playableLoading;
    protected ImageView cover;
    protected FrameLayout videoContainer;
    protected PtgRoundLinearLayout closeLayout;
    protected ImageView rewardIcon;
    protected TextView topCountdown;
    protected ImageView topMute;
    protected NiceVideoPlayer videoPlayer;
    protected LinearLayout bottomBar;
    protected PtgRoundedImageView bottomBarIcon;
    protected TextView bottomBarTitle;
    protected TextView bottomBarSubtitle;
    protected LinearLayout appLayout;
    protected TextView appCompanyText;
    protected TextView appVersionText;
    protected TextView appFunctionText;
    protected TextView appAuthorityText;
    protected TextView appPrivacyText;
    protected TextView rewardAdDownload;
    protected LinearLayout shakeLayout;
    protected LinearLayout finishedLayout;
    protected PtgRoundedImageView finishedAdIcon;
    protected TextView finishedTitle;
    protected TextView finishedSubtitle;
    protected LinearLayout finishedAppLayout;
    protected TextView finishedAppCompanyText;
    protected TextView finishedAppVersionText;
    protected TextView finishedAppFunctionText;
    protected TextView finishedAppAuthorityText;
    protected TextView finishedAppPrivacyText;
    protected TextView finishedDownload;
    protected LinearLayout finishedShakeLayout;

    public void closeAd() {
    }
}
