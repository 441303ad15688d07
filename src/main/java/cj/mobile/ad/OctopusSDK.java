/*
 * Wraps one ad SDK (LYAd and its splash, rewarded video, interstitial, native and banner classes)
 * behind load, show and destroy methods. Each load reports the request, error, load, show and
 * click through HttpUtils and forwards events to the caller's listeners. Each load method stores
 * the position and request id in shared fields and stops early on a null context. It then arms a
 * 2-second main-thread timeout and creates the SDK ad, whose callbacks race that timeout through
 * the isCallBack flag, so the NewLoadItemListener hears only the first outcome. The setters for
 * bidding, floor price, deduct, user info and server-side reward must run before a load, because
 * its callbacks read them. Afterwards the show and destroy methods, and biddingSuccess and
 * biddingFail, act on the ad chosen by adType, so one instance tracks one ad at a time.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.ad.codeUtil.OctopusCode;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.PhoneUtils;
import cj.mobile.utils.Utils;
import cj.mobile.zy.ad.BannerAd;
import cj.mobile.zy.ad.BannerAdListener;
import cj.mobile.zy.ad.InterstitialAd;
import cj.mobile.zy.ad.InterstitialAdListener;
import cj.mobile.zy.ad.LYAd;
import cj.mobile.zy.ad.LYAdSdkController;
import cj.mobile.zy.ad.NativeAd;
import cj.mobile.zy.ad.NativeAdListener;
import cj.mobile.zy.ad.NativeAdResponse;
import cj.mobile.zy.ad.RewardItem;
import cj.mobile.zy.ad.RewardVideoAd;
import cj.mobile.zy.ad.RewardVideoAdListener;
import cj.mobile.zy.ad.SplashAd;
import cj.mobile.zy.ad.SplashAdListener;
import cj.mobile.zy.ad.internal.nativead.NativeAdEventListener;

import java.util.Map;

public class OctopusSDK {

    /**
     * Tag passed as the platform argument to every HttpUtils report and NewLoadItemListener
     * callback, and used as a log prefix.
     */
    public final String plat = "zy";

    /**
     * Load-outcome listener stored by the most recent load call. The timeout handler reports
     * through this field, while the SDK callbacks use the adListener parameter, which is the same
     * object.
     */
    public NewLoadItemListener listener;

    /**
     * Caller-side position id, sent with show, click and server-side reward reports and used in
     * the reward signature.
     */
    public String cjPosId;
    /**
     * Id handed to the SDK ad constructors and used in every report and log line for this load.
     */
    public String posId;
    public Context context;
    public String adTypeStr;
    public int adType;
    /**
     * Request id (the uuid argument) of the latest load, kept in a field because the timeout
     * handler runs outside the load method and needs it for its error report.
     */
    public String requestId;
    /**
     * extend and userId come from setInfo and go into the server-side reward report. A null or
     * empty userId means no such report is sent.
     */
    public String extend;
    public String userId;

    /**
     * SDK ad objects. Each load method replaces the one for its own type, and the show, destroy
     * and bidding-notice methods read them later.
     */
    public SplashAd splashAd;
    public RewardVideoAd rewardVideoAd;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public BannerAd bannerAd;

    /**
     * Views taken from a loaded native response. Each stays null until the matching load succeeds.
     */
    public View nativeExpressADView;
    public View bannerView;

    /**
     * Share withheld from reported prices, in units of one ten-thousandth. A deduct of 500 scales
     * a price by 9500/10000.0, i.e. 0.95.
     */
    public int deduct;

    /**
     * When true, the server-side reward report is sent about one second after the rewarded video
     * shows. When false, it is sent from onRewarded instead.
     */
    public boolean isServiceShow;
    /**
     * In bidding mode, priceCpm is a floor before the load and is replaced by the SDK's own price
     * once an ad loads at or above it.
     */
    public boolean isBidding;
    /**
     * Price sent with the reports and to onLoad. setPriceCpm sets it, then the load callback
     * overwrites it with the bid price (when bidding) and applies the deduct.
     */
    public int priceCpm;

    /**
     * Set by whichever of load success, load failure or the 2-second timeout runs first. Each of
     * the others then returns at once, so the caller hears exactly one outcome per load.
     */
    public boolean isCallBack;

    /**
     * Reason code passed to sendLossNotice. It starts as 1002 and is set to 1001 on some
     * early-exit paths, such as a null ad, a bid under the floor, the shake switch being off, or a
     * null context in the splash load.
     */
    public String lossReason = "1002";

    public CJInterstitialListener interstitialListener;

    /**
     * Runs LYAd.init on a new thread so the caller does not wait for it. The init flag is set only
     * after init returns, and the elapsed time is logged.
     */
    public void init(final Context context, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                LYAd.setLimitPersonalAds(Common.offPersonal);
                LYAd.init(context, key, new LYAdSdkController() {
                    //是否允许SDK主动使用手机硬件参数
                    @Override
                    public boolean isCanUsePhoneState() {
                        // Access to phone hardware state is refused whenever
                        // Common.privacyCompliance is set, and allowed otherwise.
                        if(Common.privacyCompliance){
                            return false;
                        }
                        return true;
                    }

                    //允许获取用户唯一标识（oaid）
                    @Override
                    public String getOaid() {
                        // The OAID is fetched through PhoneUtils each time the SDK asks for it;
                        // nothing is cached here.
                        String oaid = PhoneUtils.getOaid(context);
                        return oaid;
                    }
                });
                // The difference between run and start is logged in milliseconds, together with
                // the SDK version.
                long run = System.currentTimeMillis();
                // Marks the SDK as initialised once LYAd.init has returned on this background
                // thread.
                Common.isInitSuccessZY = 1;
                LogUtils.logV("init-" + plat, "version-" + new OctopusCode().getVersionCode() + ":" + (run - start));
            }
        }).start();
    }

    /**
     * Stores this request's context in the shared fields and reports the request. It refuses to
     * start when the context is null or Common.isOpenShake is off. Otherwise it arms the timeout
     * and builds the SplashAd, whose callbacks send the load outcome to adListener and the show,
     * click and close events to listener.
     */
    public void loadSplash(final Context context, final String cjPosId, final String posId, final String uuid, final CJSplashListener listener, final NewLoadItemListener adListener) {
        this.listener = adListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = uuid;
        this.context = context;
        this.adType = AdType.Splash;
        lossReason = "1002";
        handler.removeCallbacksAndMessages(null);
        this.adTypeStr = "splash";
        // In bidding mode the log action becomes, for example, splash-load-bidding.
        String action = adTypeStr + "-load";
        if (isBidding) {
            action = action + "-bidding";
        }
        LogUtils.logV(action, plat + "-" + posId);
        // The request is reported before any check, so a null context still gives a request report
        // followed by an error report.
        HttpUtils.httpTaskRequest(plat, posId, uuid);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, uuid, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            lossReason = "1001";
            if (adListener != null) {
                adListener.onError(plat, posId);
            }
            return;
        }

        // The splash load is refused outright when the global shake switch is off. Only this load
        // method checks that switch.
        if (!Common.isOpenShake) {
            HttpUtils.httpTaskError(plat, posId, uuid, "shake=false,off");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-shake=false,off");
            lossReason = "1001";
            if (adListener != null) {
                adListener.onError(plat, posId);
            }
            return;
        }

        // Reset before the timeout is armed, so the previous load's outcome does not suppress this
        // one.
        isCallBack = false;
        // The message carries posId, so the timeout handler logs and reports the position the
        // message was armed for.
        Message message = new Message();
        message.obj = posId;
        // Deadline of 2000 ms on the main looper. If no success or failure callback has set
        // isCallBack by then, the handler reports timeOut to the load listener.
        handler.sendMessageDelayed(message, 2000);
        splashAd = new SplashAd(context, posId, new SplashAdListener() {
            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure that arrives after the timeout or after a success is dropped without
                // reporting.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, uuid, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (adListener != null) {
                    adListener.onError(plat, posId);
                }
            }

            @Override
            public void onAdShown() {
                // Falls back to unknown when the SDK request id cannot be read. Any exception is
                // swallowed so the show is still reported.
                String ub = "unknown";
                try {
                    ub = splashAd.getRequestId();
                } catch (Exception e) {

                }
                // The show report carries the final priceCpm and resId computed in onAdLoaded.
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid, ub, "", resId);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {

            }

            @Override
            public void onAdLoaded() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // A null ad is handled like a failed load, with loss reason 1001, and never
                // reaches onLoad.
                if (splashAd == null) {
                    HttpUtils.httpTaskError(plat, posId, uuid, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (adListener != null) {
                        adListener.onError(plat, posId);
                    }
                    return;
                }
                // With a floor priceCpm of 800, an SDK price of 1200 keeps the ad and sets
                // priceCpm to 1200. An SDK price of 700 rejects the ad with loss reason 1001.
                if (isBidding) {
                    int price = splashAd.getPrice();
                    if (price < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, uuid, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        lossReason = "1001";
                        if (adListener != null) {
                            adListener.onError(plat, posId);
                        }
                        return;
                    } else {
                        priceCpm = price;
                    }
                }

                // resId is taken from the key resId in the SDK's media extra info when present;
                // otherwise resId keeps its previous value.
                Map<String, Object> ext = splashAd.getMediaExtraInfo();
                if (ext != null) {
                    Object id = ext.get("resId");
                    if (id != null) {
                        resId = (String) id;
                    }
                }

                // With priceCpm 1200 and deduct 1000 this gives (int)(1200 * 0.9) = 1080. The cast
                // truncates, and a deduct of 0 leaves the price unchanged.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                // The success report and onLoad both receive the price after the deduct.
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, uuid, "", resId);
                if (adListener != null) {
                    adListener.onLoad(plat, posId, priceCpm);
                }
            }
        });
    }

    /**
     * Does nothing before a splash load has created splashAd. A countDownTime of 0 leaves the
     * SDK's own countdown in place.
     */
    public void showSplash(ViewGroup viewGroup) {
        if (splashAd != null) {
            if (countDownTime != 0) {
                splashAd.setCountDownTime(countDownTime);
            }
            splashAd.showAd(viewGroup);
        }
    }

    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * The setters return this so they can be chained before a load. The load and its callbacks
     * read isBidding, priceCpm and deduct, so these must be set first.
     */
    public OctopusSDK setIsServiceShow(boolean b) {
        isServiceShow = b;
        return this;
    }

    public OctopusSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    public OctopusSDK setIsBidding(boolean b) {
        isBidding = b;
        return this;
    }

    public OctopusSDK setPriceCpm(int price) {
        priceCpm = price;
        return this;
    }

    public OctopusSDK setDeduct(int d) {
        this.deduct = d;
        return this;
    }

    /**
     * After a successful load this is the bid or set price with the deduct applied, not the floor
     * passed to setPriceCpm.
     */
    public int getPriceCpm() {
        return priceCpm;
    }

    public OctopusSDK setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        return this;
    }

    /**
     * 0 means not set; showSplash hands the value to the SDK only when it is non-zero.
     */
    public int countDownTime = 0;

    /**
     * Follows the same flow as loadSplash but without the shake check. The ad is told to open
     * clicks in the native browser and is loaded explicitly after its listener is attached.
     */
    public void loadRewardVideo(final Context context, final String cjPosId, final String posId, final String uuid, final CJRewardListener listener, final NewLoadItemListener adListener) {
        this.listener = adListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = uuid;
        this.context = context;
        this.adType = AdType.Reward;
        lossReason = "1002";
        handler.removeCallbacksAndMessages(null);
        this.adTypeStr = "rewardVideo";
        String action = adTypeStr + "-load";
        if (isBidding) {
            action = action + "-bidding";
        }
        LogUtils.logV(action, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, uuid);
        // Unlike loadSplash, a null context here leaves lossReason unchanged.
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, uuid, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (adListener != null) {
                adListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;

        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        rewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                if (rewardVideoAd == null) {
                    HttpUtils.httpTaskError(plat, posId, uuid, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (adListener != null) {
                        adListener.onError(plat, posId);
                    }
                    return;
                }
                // Same floor check and deduct as the splash load. No resId is read here, so the
                // reports reuse whatever value resId already holds.
                if (isBidding) {
                    int price = rewardVideoAd.getPrice();
                    if (price < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, uuid, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        lossReason = "1001";
                        if (adListener != null) {
                            adListener.onError(plat, posId);
                        }
                        return;
                    } else {
                        priceCpm = price;
                    }
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, uuid, "", resId);
                if (adListener != null) {
                    adListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onRewardVideoAdFailedToLoad(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, uuid, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (adListener != null) {
                    adListener.onError(plat, posId);
                }
            }

            @Override
            public void onRewardVideoCached(boolean b) {

            }

            @Override
            public void onRewardVideoAdShown() {
                String ub = "unknown";
                try {
                    ub = rewardVideoAd.getRequestId();
                } catch (Exception e) {

                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid, ub, "", resId);
                if (listener != null) {
                    // onShow and onVideoStart are both fired from the SDK's single shown event.
                    listener.onShow();
                    listener.onVideoStart();
                }
                // Server-side reward path. It runs on a new thread after a one-second pause, and
                // only when isServiceShow is set and setInfo gave a non-empty userId.
                if (isServiceShow && userId != null && !userId.equals("")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An interrupt only cuts the wait short; the report is still sent.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            // The timestamp is in seconds and feeds the signature, which is the
                            // MD5 of cjPosId, uuid, time, userId and the secret concatenated in
                            // that order.
                            long time = System.currentTimeMillis() / 1000;
                            String sign = Utils.getMD5(cjPosId + uuid + time + userId + Common.getSecret());
                            new HttpUtils().httpRewardService(context, time, cjPosId, userId, extend, uuid, sign);
                        }
                    }).start();
                }
            }

            @Override
            public void onRewardVideoAdClicked() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Client-side reward path, the complement of the one in onRewardVideoAdShown. With
                // a non-empty userId exactly one of the two sends the reward report, depending on
                // isServiceShow.
                if (!isServiceShow && userId != null && !userId.equals("")) {
                    long time = System.currentTimeMillis() / 1000;
                    String sign = Utils.getMD5(cjPosId + uuid + time + userId + Common.getSecret());
                    new HttpUtils().httpRewardService(context, time, cjPosId, userId, extend, uuid, sign);
                }
                if (listener != null) {
                    // The caller receives the MD5 of uuid plus the secret. It depends only on the
                    // request id and the secret, not on the reward item.
                    listener.onReward(Utils.getMD5(uuid + Common.getSecret()));
                }
            }

            @Override
            public void onRewardVideoAdComplete() {
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }

            @Override
            public void onRewardVideoAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // Clicks are set to open in the native browser before loadAd starts the request.
        rewardVideoAd.openAdInNativeBrowser(true);
        rewardVideoAd.loadAd();
    }

    /**
     * No effect until loadRewardVideo has created the ad. The SDK presents it from the given
     * Activity.
     */
    public void showReward(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    public void destroyReward() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    /**
     * Mirrors loadRewardVideo: the same shared fields, null-context exit, timeout race, floor
     * check and deduct. Show, click and close go to the CJInterstitialListener parameter.
     */
    public void loadInterstitial(final Context context, final String cjPosId, final String posId, final String uuid, final CJInterstitialListener listener, final NewLoadItemListener adListener) {
        this.listener = adListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = uuid;
        this.context = context;
        this.adType = AdType.Interstitial;
        lossReason = "1002";
        handler.removeCallbacksAndMessages(null);
        this.adTypeStr = "interstitial";
        String action = adTypeStr + "-load";
        if (isBidding) {
            action = action + "-bidding";
        }
        LogUtils.logV(action, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, uuid);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, uuid, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (adListener != null) {
                adListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        interstitialAd = new InterstitialAd(context, posId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                if (interstitialAd == null) {
                    HttpUtils.httpTaskError(plat, posId, uuid, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (adListener != null) {
                        adListener.onError(plat, posId);
                    }
                    return;
                }
                // A bid under the floor is rejected with loss reason 1001. Otherwise priceCpm
                // takes the SDK price before the deduct is applied.
                if (isBidding) {
                    int price = interstitialAd.getPrice();
                    if (price < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, uuid, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        lossReason = "1001";
                        if (adListener != null) {
                            adListener.onError(plat, posId);
                        }
                        return;
                    } else {
                        priceCpm = price;
                    }
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, uuid, "", resId);
                if (adListener != null) {
                    adListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onAdShown() {
                String ub = "unknown";
                try {
                    ub = interstitialAd.getRequestId();
                } catch (Exception e) {

                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid, ub, "", resId);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, uuid, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (adListener != null) {
                    adListener.onError(plat, posId);
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {

            }
        });
        interstitialAd.openAdInNativeBrowser(true);
        interstitialAd.loadAd();
    }

    /**
     * No effect until loadInterstitial has created the ad.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Follows the same load flow as the other load methods. On success it attaches an event
     * listener to the response and stores the response's view before onLoad fires, so
     * getNativeExpressView already returns the view when the caller is told.
     */
    public void loadNativeExpress(final Context context, final String cjPosId, final String posId, final String uuid, final int width, final int height, final CJNativeExpressListener listener, final NewLoadItemListener adListener) {
        this.listener = adListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = uuid;
        this.context = context;
        this.adType = AdType.NativeExpress;
        lossReason = "1002";
        handler.removeCallbacksAndMessages(null);
        this.adTypeStr = "nativeExpress";
        String action = adTypeStr + "-load";
        if (isBidding) {
            action = action + "-bidding";
        }
        LogUtils.logV(action, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, uuid);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, uuid, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (adListener != null) {
                adListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        nativeAd = new NativeAd(context, posId, new NativeAdListener() {
            @Override
            public void onAdLoaded(final NativeAdResponse adResponse) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // Here the null check is on the delivered response rather than the ad field, since
                // the price and view come from the response.
                if (adResponse == null) {
                    HttpUtils.httpTaskError(plat, posId, uuid, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (adListener != null) {
                        adListener.onError(plat, posId);
                    }
                    return;
                }
                if (isBidding) {
                    int price = adResponse.getPrice();
                    if (price < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, uuid, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        lossReason = "1001";
                        if (adListener != null) {
                            adListener.onError(plat, posId);
                        }
                        return;
                    } else {
                        priceCpm = price;
                    }
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, uuid, "", resId);
                // Exposure, click, close and render-failure events are forwarded together with
                // nativeExpressADView. A render failure is reported to the caller as a close.
                adResponse.setNativeAdEventListener(new NativeAdEventListener() {

                    @Override
                    public void onADExposed() {
                        String ub = "unknown";
                        try {
                            // The request id for the show report is read from nativeAd, not from
                            // the response.
                            ub = nativeAd.getRequestId();
                        } catch (Exception e) {

                        }
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid, ub, "", resId);
                        listener.onShow(nativeExpressADView);
                    }

                    @Override
                    public void onAdClick() {
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, uuid);
                        listener.onClick(nativeExpressADView);
                    }

                    @Override
                    public void onAdClose() {
                        listener.onClose(nativeExpressADView);
                    }

                    @Override
                    public void onAdRenderFailed(int errorCode) {
                        //渲染失败
                        listener.onClose(nativeExpressADView);
                    }
                });
                // Stored before onLoad so the caller can fetch the view as soon as it learns of
                // the load.
                nativeExpressADView = adResponse.getNativeView();
                if (adListener != null) {
                    adListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, uuid, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (adListener != null) {
                    adListener.onError(plat, posId);
                }
            }
        });

        nativeAd.openAdInNativeBrowser(true);
        nativeAd.loadAd();
    }

    /**
     * Null until a native express load succeeds; each later success replaces it.
     */
    public View getNativeExpressView() {
        return nativeExpressADView;
    }

    public void destroyNativeExpress() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Takes uuid before posId, unlike the other load methods, so callers must pass the arguments
     * in this order. The Activity is also stored as the shared context.
     */
    public void loadBanner(final Activity activity, final String cjPosId, final String uuid, final String posId, final CJBannerListener listener, final NewLoadItemListener adListener) {
        this.listener = adListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = uuid;
        this.context = activity;
        this.adType = AdType.Banner;
        lossReason = "1002";
        handler.removeCallbacksAndMessages(null);
        this.adTypeStr = "banner";
        String action = adTypeStr + "-load";
        if (isBidding) {
            action = action + "-bidding";
        }
        LogUtils.logV(action, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, uuid);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, uuid, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (adListener != null) {
                adListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        bannerAd = new BannerAd(activity, posId, new BannerAdListener() {
            @Override
            public void onAdLoaded(NativeAdResponse adResponse) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // A null response is treated as a failed load with loss reason 1001.
                if (adResponse == null) {
                    HttpUtils.httpTaskError(plat, posId, uuid, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (adListener != null) {
                        adListener.onError(plat, posId);
                    }
                    return;
                }
                if (isBidding) {
                    int price = adResponse.getPrice();
                    if (price < priceCpm) {
                        lossReason = "1001";
                        HttpUtils.httpTaskError(plat, posId, uuid, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (adListener != null) {
                            adListener.onError(plat, posId);
                        }
                        return;
                    } else {
                        priceCpm = price;
                    }
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, uuid, "", resId);
                // Banner events go to the CJBannerListener without a view argument, and a render
                // failure is reported as onClose.
                adResponse.setNativeAdEventListener(new NativeAdEventListener() {

                    @Override
                    public void onADExposed() {
                        String ub = "unknown";
                        try {
                            ub = bannerAd.getRequestId();
                        } catch (Exception e) {

                        }
                        // The show and click reports use the Activity passed to loadBanner as
                        // their context.
                        HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, uuid, ub, "", resId);
                        listener.onShow();
                    }

                    @Override
                    public void onAdClick() {
                        HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, uuid);
                        listener.onClick();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onClose();
                    }

                    @Override
                    public void onAdRenderFailed(int errorCode) {
                        listener.onClose();
                    }
                });
                // Stored before onLoad so showBanner can attach the view once the caller learns of
                // the load.
                bannerView = adResponse.getNativeView();
                if (adListener != null) {
                    adListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, uuid, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (adListener != null) {
                    adListener.onError(plat, posId);
                }
            }
        });
        bannerAd.loadAd();
    }

    /**
     * Adds the loaded banner view to viewGroup. Nothing happens before a successful banner load.
     */
    public void showBanner(ViewGroup viewGroup) {
        if (bannerView != null) {
            viewGroup.addView(bannerView);
        }
    }

    public void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * Sends the win notice with the given price to the ad object matching adType from the latest
     * load. If that type has no ad yet, nothing is sent.
     */
    public void biddingSuccess(int price) {
        if (adType == AdType.Splash) {
            if (splashAd != null) {
                splashAd.sendWinNotice(price);
            }
        }
        if (adType == AdType.Interstitial) {
            if (interstitialAd != null) {
                interstitialAd.sendWinNotice(price);
            }
        }
        if (adType == AdType.Reward) {
            if (rewardVideoAd != null) {
                rewardVideoAd.sendWinNotice(price);
            }
        }
        if (adType == AdType.NativeExpress) {
            if (nativeAd != null) {
                nativeAd.sendWinNotice(price);
            }
        }
        if (adType == AdType.Banner) {
            if (bannerAd != null) {
                bannerAd.sendWinNotice(price);
            }
        }
    }

    /**
     * Maps cpmKey to an uppercase label, with OTHER for any key not listed. The loss notice then
     * carries the price, the current lossReason and that label.
     */
    public void biddingFail(int price, String cpmKey) {
        String whoPrice = "OTHER";
        if ("csj".equals(cpmKey)) {
            whoPrice = "CSJ";
        } else if ("gdt".equals(cpmKey)) {
            whoPrice = "GDT";
        } else if ("ks".equals(cpmKey)) {
            whoPrice = "KUAISHOU";
        } else if ("sig".equals(cpmKey)) {
            whoPrice = "SIGMOB";
        } else if ("bd".equals(cpmKey)) {
            whoPrice = "BAIDU";
        } else if ("qm".equals(cpmKey)) {
            whoPrice = "QM";
        }
        // Only the ad matching adType is notified, and it gets the lossReason left by the latest
        // load.
        if (adType == AdType.Splash) {
            if (splashAd != null) {
                splashAd.sendLossNotice(price, lossReason, whoPrice);
            }
        }
        if (adType == AdType.Interstitial) {
            if (interstitialAd != null) {
                interstitialAd.sendLossNotice(price, lossReason, whoPrice);
            }
        }
        if (adType == AdType.Reward) {
            if (rewardVideoAd != null) {
                rewardVideoAd.sendLossNotice(price, lossReason, whoPrice);
            }
        }
        if (adType == AdType.NativeExpress) {
            if (nativeAd != null) {
                nativeAd.sendLossNotice(price, lossReason, whoPrice);
            }
        }
        if (adType == AdType.Banner) {
            if (bannerAd != null) {
                bannerAd.sendLossNotice(price, lossReason, whoPrice);
            }
        }
    }

    // Reports a timeout when no load callback has arrived before the delayed message fires
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's own posId is used for the report, while requestId and listener come
            // from the shared fields of the latest load.
            String msgPosId = (String) msg.obj;

            // Success or failure has already arrived, so this timeout is ignored.
            if (isCallBack) {
                return;
            }
            // Claiming the flag here also makes any SDK load callback that arrives later return
            // without reporting.
            isCallBack = true;
            LogUtils.logV(adTypeStr, plat + "-" + msgPosId + "----timeOut");
            HttpUtils.httpTaskError(plat, msgPosId, requestId, "timeOut");
            // Uses the listener field, which is the NewLoadItemListener stored by the latest load
            // call.
            if (listener != null) {
                listener.onError(plat, msgPosId);
            }
        }
    };

    /**
     * Extra resource id sent with the success and show reports. Only the splash load sets it, from
     * the SDK's media extra info.
     */
    public String resId = "";

    /**
     * Returns the current value, so a caller sees the splash resId only after onAdLoaded has
     * stored it.
     */
    public String getResId() {
        return resId;
    }
}
