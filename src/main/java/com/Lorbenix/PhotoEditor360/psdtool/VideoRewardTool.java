/*
 * Wraps one Google Mobile Ads rewarded-video instance behind static state and forwards its events
 * to a single RewardAdListener. init must run first to store the context and get the ad object;
 * until then the load and show methods do nothing, and setListener installs no SDK callback. For
 * load results to reach the listener, setListener must therefore be called after init. A failed
 * load gets one try with the fallback unit before the failure is passed on. Firebase Analytics
 * events are logged on reward, close and failure.
 */
package com.Lorbenix.PhotoEditor360.psdtool;

import android.content.Context;

import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class VideoRewardTool {
    public static VideoRewardTool instance;
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * Set true by the load callback and false on close; isAdLoaded reads this flag, while showAd
     * asks the SDK directly.
     */
    public static boolean adLoaded = false;
    public static boolean rewardPending = false;
    public static Context context;
    /**
     * Set the first time a load fails so the fallback unit is tried once; nothing in this class
     * resets it, so every later failure goes straight to the listener.
     */
    public static boolean retried = false;
    public static RewardAdListener listener;

    public static RewardAdListener getListener() {
        return listener;
    }

    public interface RewardAdListener {

        void onRewardedVideoAdLoaded();

        void onRewardedVideoAdClosed();

        void onRewarded2();

        void onAdLoading();

        void onRewardedVideoAdFailedToLoad(int errorCode);
    }

    public static Context getContext() {
        return VideoRewardTool.context;
    }

    public static VideoRewardTool getInstance() {
        if (instance == null) instance = new VideoRewardTool();
        return instance;
    }

    public boolean isAdLoaded() {
        return VideoRewardTool.adLoaded;
    }

    /**
     * Must precede loading, showing and setListener, since all three check rewardedVideoAd for
     * null.
     */
    public void init(Context context) {
        VideoRewardTool.context = context;
        Random r = new Random();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    public void loadRewardedAd() {
        // Skips both when init has not run and when an ad is already loaded; onAdLoading fires
        // before the request is sent.
        if (rewardedVideoAd != null && !rewardedVideoAd.isLoaded()) {
            if (listener != null) listener.onAdLoading();
            rewardedVideoAd.loadAd(GlobalConstant.rewardedAdUnitId, new AdRequest.Builder().build());
        }
    }

    // loads the second ad unit, used after the first load attempt failed
    public void loadFallbackAd() {
        if (rewardedVideoAd != null && !rewardedVideoAd.isLoaded()) {
            if (listener != null) listener.onAdLoading();
            rewardedVideoAd.loadAd(GlobalConstant.fallbackRewardedAdUnitId, new AdRequest.Builder().build());
        }
    }

    public void setAdLoaded(boolean adLoaded) {
        VideoRewardTool.adLoaded = adLoaded;
    }

    public void setListener(final RewardAdListener listener) {
        VideoRewardTool.listener = listener;
        if (rewardedVideoAd != null)
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {

                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // The app listener is told first, and the analytics event is logged after it
                    // with the stored context.
                    if (getListener() != null) getListener().onRewarded2();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    firebaseAnalytics.logEvent(GlobalConstant.videoRewardedDoneEventName, null);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    firebaseAnalytics.logEvent(GlobalConstant.videoRewardedCloseEventName, null);
                    // Closing clears both flags, so a new load is needed before the next showAd
                    // has an effect.
                    rewardPending = false;
                    setAdLoaded(false);
                    if (getListener() != null) getListener().onRewardedVideoAdClosed();

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    firebaseAnalytics.logEvent(GlobalConstant.videoRewardedFailEventName, null);
                    // First failure: retried becomes true and the fallback unit loads. A second
                    // failure reports code 1 to the listener whatever SDK code i was, and only if
                    // a listener is set.
                    if (!retried) {
                        retried = true;
                        loadFallbackAd();
                    } else if (getListener() != null) getListener().onRewardedVideoAdFailedToLoad(1);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    setAdLoaded(true);
                    if (getListener() != null) getListener().onRewardedVideoAdLoaded();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                }

                @Override
                public void onRewardedVideoStarted() {

                }
            });
    }

    public void showAd() {
        // With no loaded ad this returns without showing anything or telling the listener.
        if (VideoRewardTool.rewardedVideoAd != null && VideoRewardTool.rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }


}
