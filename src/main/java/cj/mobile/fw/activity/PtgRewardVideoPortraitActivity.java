/*
 * Shows a portrait rewarded-video ad screen whose behaviour is driven by a RewardVideoInterface
 * instance obtained at runtime. startRewardVideo stores the ad and its slot in AdCache under the
 * ad's hash-code string. It then launches either this activity or the landscape one, depending on
 * the material's screenType. onCreate sets the portrait layout and asks ClassLoaderHelper for a
 * manager class; once a manager exists, it receives this activity and rewardVideoCallback, which
 * exposes every view bound by iV and a close action. Pause and resume are forwarded to the
 * manager, and closeAd finishes the activity only when the manager allows it.
 */
package cj.mobile.fw.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cj.mobile.AdCache;
import cj.mobile.AdData;
import cj.mobile.AdLogoHelper;
import cj.mobile.AdMaterial;
import cj.mobile.ClassLoadCallback;
import cj.mobile.ClassLoaderHelper;
import cj.mobile.ClassNameResolver;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.helper.imp.RewardVideoManager;
import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoCallback;
import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoInterface;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.fw.component.reward.PtgRoundedImageView;
import cj.mobile.fw.component.videoplayer.NiceVideoPlayer;
import cj.mobile.fw.widget.PtgRoundLinearLayout;

import java.lang.reflect.Constructor;

/**
 * 竖版激励视频
 */
public class PtgRewardVideoPortraitActivity extends PtgBaseVideoActivity {
    /**
     * Null until the class-load callback in onCreate assigns it, and set back to null in closeAd
     * after oD, so every lifecycle method checks it first.
     */
    private RewardVideoInterface rewardVideoManager;

    /**
     * Gives the manager read access to this activity's views and a way to request closing; each
     * getter returns the field as currently bound, so all of them return null until iV has run.
     */
    private final RewardVideoCallback rewardVideoCallback = new RewardVideoCallback() {

        @Override
        public final void bPsd() {
            // Goes through closeAd rather than finish, so the manager's cB answer still decides
            // whether the screen actually closes.
            closeAd();
        }

        @Override
        public final TextView gAat() {
            return appAuthorityText;
        }

        @Override
        public final TextView gAvt() {
            return appVersionText;
        }

        @Override
        public final TextView gAft() {
            return appFunctionText;
        }

        @Override
        public final TextView gAct() {
            return appCompanyText;
        }

        @Override
        public final TextView gApt() {
            return appPrivacyText;
        }

        @Override
        public final LinearLayout gAl() {
            return appLayout;
        }

        @Override
        public final LinearLayout gFal() {
            return finishedAppLayout;
        }

        @Override
        public final TextView gFaat() {
            return finishedAppAuthorityText;
        }

        @Override
        public final TextView gFavt() {
            return finishedAppVersionText;
        }

        @Override
        public final TextView gFaft() {
            return finishedAppFunctionText;
        }

        @Override
        public final TextView gFact() {
            return finishedAppCompanyText;
        }

        @Override
        public final TextView gFapt() {
            return finishedAppPrivacyText;
        }

        @Override
        public final ImageView gRi() {
            return rewardIcon;
        }

        @Override
        public final TextView gFt() {
            return finishedTitle;
        }

        @Override
        public final TextView gFst() {
            return finishedSubtitle;
        }

        @Override
        public final PtgRoundedImageView gFai() {
            return finishedAdIcon;
        }

        @Override
        public final TextView gRad() {
            return rewardAdDownload;
        }

        @Override
        public final FrameLayout gVrc() {
            return videoContainer;
        }

        @Override
        public final LinearLayout gFsl() {
            return finishedShakeLayout;
        }

        @Override
        public final LinearLayout gFl() {
            return finishedLayout;
        }

        @Override
        public final TextView getFdd() {
            return finishedDownload;
        }

        @Override
        public final LinearLayout gSl() {
            return shakeLayout;
        }

        @Override
        public final ProgressBar gRpl() {
            return playableLoading;
        }

        @Override
        public final ImageView gC() {
            return cover;
        }

        @Override
        public final FrameLayout gRv() {
            return rewardRoot;
        }

        @Override
        public final PtgRoundLinearLayout gTcl() {
            return closeLayout;
        }

        @Override
        public final TextView gTcd() {
            return topCountdown;
        }

        @Override
        public final ImageView gTm() {
            return topMute;
        }

        @Override
        public final NiceVideoPlayer gNv() {
            return videoPlayer;
        }

        @Override
        public final LinearLayout gBb() {
            return bottomBar;
        }

        @Override
        public final PtgRoundedImageView gBbi() {
            return bottomBarIcon;
        }

        @Override
        public final TextView gBbt() {
            return bottomBarTitle;
        }

        @Override
        public final TextView gBbst() {
            return bottomBarSubtitle;
        }

        // Binds every view field from the layout inflated in setupLayout, so it is only meaningful
        // after setContentView has run.
        @Override
        public final void iV() {
            rewardRoot = findViewById(R.id.ptg_reward_root);
            playableLoading = findViewById(R.id.ptg_reward_playable_loading);
            cover = findViewById(R.id.ptg_cover);
            videoContainer = findViewById(R.id.ptg_video_reward_container);
            closeLayout = findViewById(R.id.ptg_close_layout);
            rewardIcon = findViewById(R.id.ptg_reward_icon);
            topCountdown = findViewById(R.id.ptg_top_countdown);
            topMute = findViewById(R.id.ptg_top_mute);
            videoPlayer = findViewById(R.id.ptgVideoNiceVideoPlayer);
            bottomBar = findViewById(R.id.ptg_bottom_bar);
            bottomBarIcon = findViewById(R.id.ptg_bottom_bar_icon);
            bottomBarTitle = findViewById(R.id.ptg_bottom_bar_title);
            bottomBarSubtitle = findViewById(R.id.ptg_bottom_bar_subtitle);
            appLayout = findViewById(R.id.ptg_app_layout);
            appCompanyText = findViewById(R.id.ptg_app_company_tv);
            appVersionText = findViewById(R.id.ptg_app_version_tv);
            appFunctionText = findViewById(R.id.ptg_app_function_tv);
            appAuthorityText = findViewById(R.id.ptg_app_authority_tv);
            appPrivacyText = findViewById(R.id.ptg_app_privacy_tv);
            rewardAdDownload = findViewById(R.id.ptg_reward_ad_download);
            shakeLayout = findViewById(R.id.ptg_shake_layout);
            finishedLayout = findViewById(R.id.ptg_finished_layout);
            finishedAdIcon = findViewById(R.id.ptg_finished_ad_icon);
            finishedTitle = findViewById(R.id.ptg_finished_title);
            finishedSubtitle = findViewById(R.id.ptg_finished_subtitle);
            finishedAppLayout = findViewById(R.id.ptg_finished_app_layout);
            finishedAppCompanyText = findViewById(R.id.ptg_finished_app_company_tv);
            finishedAppVersionText = findViewById(R.id.ptg_finished_app_version_tv);
            finishedAppFunctionText = findViewById(R.id.ptg_finished_app_function_tv);
            finishedAppAuthorityText = findViewById(R.id.ptg_finished_app_authority_tv);
            finishedAppPrivacyText = findViewById(R.id.ptg_finished_app_privacy_tv);
            finishedDownload = findViewById(R.id.ptg_finished_download);
            finishedDownload = findViewById(R.id.ptg_finished_download);
            finishedShakeLayout = findViewById(R.id.ptg_finished_shake_layout);
            // Each logo container is searched for the same id ptg_sdk_ad_logo_iv to reach two
            // separate images; the try block means a layout lacking either container skips only
            // the logos, leaving the fields above already bound.
            try {
                LinearLayout barLl = findViewById(R.id.bar_logo_layout);
                LinearLayout endLl = findViewById(R.id.end_logo_layout);
                ImageView barIv = barLl.findViewById(R.id.ptg_sdk_ad_logo_iv);
                ImageView endIv = endLl.findViewById(R.id.ptg_sdk_ad_logo_iv);
                AdLogoHelper.showLogo(barIv, 0);
                AdLogoHelper.showLogo(endIv, 0);
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Orientation is requested before inflating so the portrait layout is shown; the method is
     * protected and non-final, so a subclass can supply another orientation and layout.
     */
    protected void setupLayout() {
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fw_activity_reward_video_portrait);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A non-null saved state means the activity is being restored rather than launched, and it
        // finishes instead of rebuilding the ad; it also finishes when there is no launching
        // intent.
        if (bundle != null || intent == null) {
            finish();
            return;
        }
        // 获取横竖版类型
        intent.getIntExtra("VIDEO_SCREEN_TYPE", 0);
        setupLayout();
        // The manager class is resolved by name and delivered through a callback. A non-null class
        // is built with its public no-argument constructor. If no class arrives or construction
        // throws, the bundled RewardVideoManager is used instead, so rewardVideoManager is
        // non-null before it is called.
        ClassLoaderHelper.get(ClassNameResolver.resolve("RewardVideoManager"), new ClassLoadCallback() {
            @Override
            public void onLoad(Object obj) {
                Class clz = (Class) obj;
                try {
                    if (clz != null) {
                        Constructor constructor = clz.getConstructor();
                        rewardVideoManager = (RewardVideoInterface) constructor.newInstance();
                    } else {
                        rewardVideoManager = new RewardVideoManager();
                    }
                } catch (Exception e) {
                    rewardVideoManager = new RewardVideoManager();
                }
                // Until this runs, onPause, onResume and closeAd see a null manager and skip it,
                // with closeAd finishing directly.
                rewardVideoManager.it(PtgRewardVideoPortraitActivity.this, rewardVideoCallback);
            }
        });
    }

    /**
     * Back presses are swallowed entirely, so the screen can only be left through closeAd.
     */
    @Override
    public void onBackPressed() {
        // 不允许返回
    }


    /**
     * Returns 0 when the ad or its material is missing, otherwise material.screenType; for
     * example, a material with screenType 1 yields 1, which startRewardVideo routes to the
     * landscape activity.
     */
    private static int getScreenType(AdData ad) {
        int screenType = 0;
        if (ad != null) {
            AdMaterial material = ad.material;
            if (material != null) {
                screenType = material.screenType;
            }
        }
        return screenType;
    }

    /**
     * Does nothing if any argument is null. The key is String.valueOf(ad.hashCode()), e.g. a hash
     * of 12345 gives "12345", used both for the ad and slot entries in AdCache and as the
     * VIDEO_ADVERT_ID extra. screenType 0 picks this portrait activity and any other value the
     * landscape one.
     */
    public static void startRewardVideo(Activity activity, AdData ad, AdSlot adSlot) {
        if (activity == null || ad == null || adSlot == null) {
            return;
        }
        int screenType = getScreenType(ad);
        AdCache adCache = AdCache.getInstance();
        synchronized (adCache.adMap) {
            adCache.adMap.put(String.valueOf(ad.hashCode()), ad);
        }
        synchronized (adCache.adMap) {
            adCache.slotMap.put(String.valueOf(ad.hashCode()), adSlot);
        }
        Intent intent;
        if (screenType == 0) {
            intent = new Intent(activity, PtgRewardVideoPortraitActivity.class);
        } else {
            intent = new Intent(activity, PtgRewardVideoLandscapeActivity.class);
        }
        intent.putExtra("VIDEO_ADVERT_ID", String.valueOf(ad.hashCode()));
        intent.putExtra("VIDEO_SCREEN_TYPE", screenType);
        activity.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while the manager has not been assigned yet or after closeAd has released it.
        if (rewardVideoManager != null) {
            rewardVideoManager.oP();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardVideoManager != null) {
            rewardVideoManager.oR(rewardVideoCallback);
        }
    }

    /**
     * Runs the base close first. With a manager, the activity finishes only when cB() returns
     * true, after oD() and clearing the reference so later lifecycle calls skip it; when cB() is
     * false the screen stays open. With no manager it finishes directly, and the isFinishing
     * checks avoid a second finish call.
     */
    @Override
    public final void closeAd() {
        super.closeAd();
        if (rewardVideoManager != null) {
            if (rewardVideoManager.cB()) {
                rewardVideoManager.oD();
                rewardVideoManager = null;
                if (!isFinishing()) {
                    finish();
                }
            }
        } else {
            if (!isFinishing()) {
                finish();
            }
        }
    }
}
