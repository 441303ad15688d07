// Stand-in for the cj.mobile ad SDK (no ads are served here): the rewarded-video screen's side, as
// its manager sees it: bind the views (iV), read each of them, and ask to close (bPsd).
package cj.mobile.adsdk.lib.helper.interfaces;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cj.mobile.fw.component.reward.PtgRoundedImageView;
import cj.mobile.fw.component.videoplayer.NiceVideoPlayer;
import cj.mobile.fw.widget.PtgRoundLinearLayout;

public interface RewardVideoCallback {
    void iV();

    void bPsd();

    TextView gAat();

    TextView gAvt();

    TextView gAft();

    TextView gAct();

    TextView gApt();

    LinearLayout gAl();

    LinearLayout gFal();

    TextView gFaat();

    TextView gFavt();

    TextView gFaft();

    TextView gFact();

    TextView gFapt();

    ImageView gRi();

    TextView gFt();

    TextView gFst();

    PtgRoundedImageView gFai();

    TextView gRad();

    FrameLayout gVrc();

    LinearLayout gFsl();

    LinearLayout gFl();

    TextView getFdd();

    LinearLayout gSl();

    ProgressBar gRpl();

    ImageView gC();

    FrameLayout gRv();

    PtgRoundLinearLayout gTcl();

    TextView gTcd();

    ImageView gTm();

    NiceVideoPlayer gNv();

    LinearLayout gBb();

    PtgRoundedImageView gBbi();

    TextView gBbt();

    TextView gBbst();
}
