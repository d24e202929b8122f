/*
 * Runs a splash screen that fades in a logo and app name, asks once for policy agreement and the
 * storage permission, loads one splash ad, and then hands off to another activity. onCreate wires
 * the views and starts ad loading through loadSplashAd, which picks a Google native, Facebook
 * native or Google interstitial ad from remote config. loadNativeAd and loadFacebookAd fall back
 * to each other at most once, guarded by the adFailed and adChainFinished flags. After the
 * animation, and once the policy is agreed, proceedIfPermitted either shows the permission panel
 * or calls showAdOrProceed, which shows the interstitial, reveals the native ad or leaves. The
 * flags adReady, adClicked, interstitialShown and isForeground are shared between ad callbacks and
 * lifecycle methods, and onResume reads them to leave the screen after the user returns from an
 * interstitial, an ad click or the settings screen.
 */
package com.dalrezo.richads.networking.basesdk;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.dalrezo.richads.networking.PowerNativeFB;
import com.dalrezo.richads.networking.basesdk.app.AdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Hosts the splash, permission panel and splash ad views from one layout resolved by name, and
 * handles all their clicks through the single onClick.
 */
public class PhotoshoperQueenActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this in onCreate; the resource lookups that pass activity all run after that
     * assignment.
     */
    public Activity activity;
    public TextView permissionTitle;
    public TextView permissionMessage;
    public TextView allowButton;
    public TextView denyButton;
    public View permissionView;

    public RelativeLayout splashView;
    public View logoView;
    public View appNameView;
    public View policyLayout;

    /**
     * Chains the logo and app-name fades; it is built and started once in initSplashViews.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Created while the activity is constructed on the main thread, so delayed posts run on the UI
     * thread.
     */
    public Handler handler = new Handler();

    /**
     * Cleared in onPause and set again by showPendingInterstitial from onResume; showAdOrProceed
     * only shows an interstitial while it is true.
     */
    public boolean isForeground = true;
    /**
     * Set when the Google native ad is clicked; onResume then sends the user on when they come
     * back from the ad.
     */
    public boolean adClicked = false;
    /**
     * True once a native ad from either network is ready; showAdOrProceed and onBackPressed branch
     * on it.
     */
    public boolean adReady = false;
    /**
     * Set after a denial where the platform no longer offers a rationale; from then on the allow
     * button opens app settings, and onResume rechecks the permission when the user returns.
     */
    public boolean openSettingsRequired = false;

    public InterstitialAd interstitialAd;

    /**
     * Set just before the interstitial is shown; the next onResume, reached when the ad closes,
     * sees it and opens the next screen.
     */
    public boolean interstitialShown = false;

    /**
     * Read from the config node named node2 in loadSplashAd; only its splash-type value is used.
     */
    public RxConfigNode nodeConfig;
    /**
     * Supplies ad unit ids, enable flags and the network priority to every loader.
     */
    public RxConfigNode defaultConfig;

    public NativeAdsManager nativeAdsManager;
    /**
     * The Facebook ad currently bound to the views; fetchNativeAd unregisters and destroys the
     * previous one before taking the next.
     */
    public NativeAd nativeAd;
    // ad view
    public View adView;
    public LinearLayout adRootLayout;
    public LinearLayout contentAdLayout;
    public FrameLayout bannerLayout;
    public LinearLayout mediaLayout;
    public LinearLayout iconLayout;
    public TextView titleView;
    public TextView bodyView;
    public Button ctaButton;
    public LinearLayout adChoiceLayout;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Display width in pixels, used to size the banner area at 16:9; it stays 0 if reading the
     * metrics fails.
     */
    public int screenWidth;


    /**
     * Marks that the Google native request failed, so onAdUnavailable does not try it again.
     */
    public boolean adFailed = false;
    /**
     * Marks that the Facebook path ended without an ad. Trace with Google first: a Google failure
     * sets adFailed and runs loadFacebookAd; if that reaches onAdUnavailable, this becomes true
     * and, since adFailed is already true, nothing else loads.
     */
    public boolean adChainFinished = false;

    /**
     * Reads the secondary node through the config singleton before onCreate, so the loaders can
     * use it as soon as the views exist.
     */
    public PhotoshoperQueenActivity() {
        defaultConfig = RxConfigApp.getInstance().getSecondaryNode();
    }

    /**
     * Looks up the ad views by resource name, sizes the banner area, starts the loading shimmer
     * and begins loading the splash ad; it must run after setContentView or every lookup returns
     * null.
     */
    public final void initAdViews() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView = findViewById(GlobalConstant.getIdResId(this,"layout_view_ad"));
        // banner
        adRootLayout = findViewById(GlobalConstant.getIdResId(this,"layout_ad_root"));
        bannerLayout = findViewById(GlobalConstant.getIdResId(this,"layout_banner_view"));
        // native
        mediaLayout = findViewById(GlobalConstant.getIdResId(this,"native_layout_media"));
        iconLayout = findViewById(GlobalConstant.getIdResId(this,"native_layout_icon"));
        titleView = findViewById(GlobalConstant.getIdResId(this,"native_ad_title"));
        bodyView = findViewById(GlobalConstant.getIdResId(this,"native_ad_body"));
        ctaButton = findViewById(GlobalConstant.getIdResId(this,"native_cta"));
        adChoiceLayout = findViewById(GlobalConstant.getIdResId(this,"native_adchoice_view"));
        contentAdLayout = findViewById(GlobalConstant.getIdResId(this,"layout_content_ad"));
        // The height is computed in whole pixels: for a width of 1080, 1080 / 16 is 67, and times
        // 9 gives 603, not 607.5.
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth / 16) * 9));
        bannerLayout.requestLayout();
        shimmerLayout = findViewById(GlobalConstant.getIdResId(this, "shimmer_view_container"));
        // The shimmer keeps running until showAdOrProceed calls stopShimmer.
        shimmerLayout.startShimmer();
        loadSplashAd();
    }

    /**
     * Starts attribution tracking for the application with the given key.
     */
    public void initAppsFlyer() {
        // Start AppsFlyer tracking with the application object.
        String key = "APPSFLYER_DEV_KEY";
        AppsFlyerLib.getInstance().startTracking(getApplication(), key);
    }

    /**
     * Runs only when the remote splash type is INTERSTITIAL; the enable flag defaults to true when
     * it is absent.
     */
    public final void loadInterstitialAd() {
        String gadId = defaultConfig.getDecryptedString(GlobalConstant.gadItSplashKey);
        boolean enable = defaultConfig.getBoolean(GlobalConstant.gadItSplashLiveKey, true);
        if (!enable) return;
        // With an empty id the object exists but never loads, so the isLoaded check in
        // showAdOrProceed skips it and the native or exit path is taken.
        interstitialAd = new InterstitialAd(this);
        if (!TextUtils.isEmpty(gadId)) {
            interstitialAd.setAdUnitId(gadId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Binds the permission panel again, hides it and fills its title and message; it repeats
     * lookups that initSplashViews already made, so the last listeners and texts set are the ones
     * that apply.
     */
    public final void initPermissionViews() {
        permissionTitle = findViewById(GlobalConstant.getIdResId(this,"tv_per_title"));
        permissionMessage = findViewById(GlobalConstant.getIdResId(this,"tv_per_message"));
        allowButton = findViewById(GlobalConstant.getIdResId(this,"tv_per_allow"));
        denyButton = findViewById(GlobalConstant.getIdResId(this,"tv_per_deny"));
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);

        permissionView = findViewById(GlobalConstant.getIdResId(this,"view_permission"));
        permissionView.setVisibility(View.GONE);

        // The storage permission name fills the title's single placeholder and both placeholders
        // of the message.
        permissionTitle.setText(getString(GlobalConstant.getStringResId(activity, "richads_permission_rationale_allow_title"),
                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage"))));

        permissionMessage.setText(getString(GlobalConstant.getStringResId(activity, "richads_permission_rationale_allow_sdcard_msg"),
                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage")),
                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage"))));
    }

    /**
     * Binds the splash, policy and permission views, attaches click handling, sets up the consent
     * text and starts the fade sequence whose end decides what happens next.
     */
    public final void initSplashViews() {
        logoView = findViewById(GlobalConstant.getIdResId(this,"richads_iv_logo"));
        appNameView = findViewById(GlobalConstant.getIdResId(this,"richads_iv_app_name"));

        splashView = findViewById(GlobalConstant.getIdResId(this,"richads_splash_view"));
        policyLayout = findViewById(GlobalConstant.getIdResId(this,"richads_layout_policy"));
        permissionView = findViewById(GlobalConstant.getIdResId(this,"view_permission"));
        permissionView.setVisibility(View.GONE);

        // A failure here only leaves the consent text unset; the splash continues.
        try {
            TextView termsUrlTextView = findViewById(GlobalConstant.getIdResId(this,"richads_text_policy"));
            GallantConsentSdk.getInstance().setupConsentText(this, termsUrlTextView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(GlobalConstant.getIdResId(this,"richads_view_start")).setOnClickListener(this);
        findViewById(GlobalConstant.getIdResId(this,"richads_btn_skip_ad")).setOnClickListener(this);

        permissionTitle = findViewById(GlobalConstant.getIdResId(this,"tv_per_title"));
        permissionMessage = findViewById(GlobalConstant.getIdResId(this,"tv_per_message"));
        allowButton = findViewById(GlobalConstant.getIdResId(this,"tv_per_allow"));
        denyButton = findViewById(GlobalConstant.getIdResId(this,"tv_per_deny"));
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);

        permissionTitle.setText(getString(GlobalConstant.getStringResId(activity, "richads_permission_rationale_allow_title"),
                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage"))));

        permissionMessage.setText(getString(GlobalConstant.getStringResId(activity, "richads_permission_rationale_allow_sdcard_msg"),
                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage")),
                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage"))));

        // The logo fades in for 1500 ms, then the app name for another 1500 ms, so the end
        // listener fires about 3 seconds after the start.
        animatorSet.playSequentially(createFadeInAnimator(logoView), createFadeInAnimator(appNameView));
        animatorSet.addListener(new AppAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The preference is written by the start button in onClick, so it is true on every
                // launch after the first agreement.
                boolean hasState = MainApp.getSharedPreferences().getBoolean("agree_policy_pref", false);
                Log.d("TAG", "onAnimationEnd" + hasState);
                if (hasState) {
                    try {
                        // Waits one more second before the permission check, so an ad requested in
                        // initAdViews has about 4 seconds in all to become ready before
                        // showAdOrProceed reads adReady.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                proceedIfPermitted();
                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // On first launch the policy panel fades in instead, and nothing proceeds until
                // the start button is tapped.
                policyLayout.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.playSequentially(createFadeInAnimator(policyLayout));
                set.start();
            }
        });

        animatorSet.start();
    }

    /**
     * Returns a 1500 ms alpha animation from 0 to 1 that makes the target visible when it starts,
     * so views hidden with GONE or INVISIBLE appear as the fade begins.
     */
    public final ObjectAnimator createFadeInAnimator(final View target) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 1.0f});
        animator.setDuration(1500);
        animator.addListener(new AppAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                target.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    /**
     * Without the storage permission the splash is hidden and the rationale panel is shown; the
     * allow button then drives the request through onClick.
     */
    public final void proceedIfPermitted() {
        // Below API 23 hasPermission always returns true, so the panel never appears there.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showAdOrProceed();
            return;
        }
        splashView.setVisibility(View.GONE);
        permissionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activity = this;
            // The Facebook SDK is initialized only if it is not yet initialized; the Google SDK is
            // initialized on every creation.
            if (!AudienceNetworkAds.isInitialized(this)) {
                AudienceNetworkAds.initialize(this);
            }
            MobileAds.initialize(this);
            Log.d("TAG", " getPreferences:onCreate ");
            setContentView(getResources().getIdentifier("photoshoper_queen_activity", "layout", getPackageName()));
            initAdViews();
            // Loads interstitials through the shared manager; this class keeps no reference to
            // them.
            AdManager.loadGadInterstitials(this);
            initSplashViews();
            initPermissionViews();
            initAppsFlyer();
        } catch (Exception e) {
            e.printStackTrace();
            openMainActivity();
        }
    }

    /**
     * Called from onResume; the flag is cleared first so a later resume does not launch the next
     * screen a second time.
     */
    public final void openMainIfClicked() {
        if (adClicked) {
            adClicked = false;
            openMainActivity();
        }
    }

    /**
     * Override onResume of Activity
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            // Covers the return from the app settings screen: if the user granted storage there,
            // the splash moves on.
            if (openSettingsRequired && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showAdOrProceed();
            }
            // Restores isForeground and, when an interstitial was shown before the pause, leaves
            // for the next screen.
            showPendingInterstitial();
            openMainIfClicked();
            GallantSDK.requestUpdate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps showAdOrProceed from showing an interstitial while the activity is not in front.
        this.isForeground = false;
    }


    /**
     * Relies on the interstitial covering the activity: closing it resumes this activity, and the
     * flag set in showAdOrProceed triggers the exit.
     */
    public final void showPendingInterstitial() {
        this.isForeground = true;
        if (interstitialAd != null && interstitialShown) {
            interstitialShown = false;
            openMainActivity();
        }
    }

    /**
     * Requests one Google native ad for the splash; when the remote flag disables it, it returns
     * with no callback, so this path ends without trying the other network.
     */
    public final void loadNativeAd() {
        String nativeAdId = defaultConfig.getDecryptedString(GlobalConstant.gadNtSplashKey);
        boolean enable = defaultConfig.getBoolean(GlobalConstant.gadNtSplashLiveKey, true);
        if (!enable) return;
        // A missing id falls back to a fixed unit from GlobalConstant instead of skipping the
        // request.
        if (TextUtils.isEmpty(nativeAdId)) nativeAdId = GlobalConstant.adUnitIdEight;
        AdLoader adLoader = new AdLoader.Builder(this, nativeAdId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The containers are cleared first so that a second load does not stack
                        // views.
                        mediaLayout.removeAllViews();
                        iconLayout.removeAllViews();
                        adChoiceLayout.removeAllViews();

                        titleView.setText(unifiedNativeAd.getHeadline());
                        bodyView.setText(unifiedNativeAd.getBody());
                        ctaButton.setText(unifiedNativeAd.getCallToAction());
                        // This local shadows the adView field; the field is the outer view that
                        // showAdOrProceed makes visible.
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(PhotoshoperQueenActivity.this);
                        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        MediaView mediaView = new MediaView(PhotoshoperQueenActivity.this);
                        mediaLayout.addView(mediaView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageView imageView = new ImageView(PhotoshoperQueenActivity.this);
                        iconLayout.addView(imageView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Without an icon drawable the icon area is hidden, but the empty
                        // ImageView is still registered below.
                        if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getDrawable() != null) {
                            imageView.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                            iconLayout.setVisibility(View.VISIBLE);
                        } else {
                            iconLayout.setVisibility(View.GONE);
                        }
                        // Assign native ad object to the native view.
                        adView.setHeadlineView(titleView);
                        adView.setMediaView(mediaView);
                        adView.setCallToActionView(ctaButton);
                        adView.setBodyView(bodyView);
                        adView.setIconView(imageView);
                        adView.setNativeAd(unifiedNativeAd);
                        // Move the ad content into the native ad view.
                        ViewGroup parent = (ViewGroup) contentAdLayout.getParent();
                        if (parent != null) {
                            parent.removeView(contentAdLayout);
                        }
                        adView.addView(contentAdLayout);
                        adRootLayout.addView(adView);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // Log the click event and mark the ad as clicked.
                        FirebaseAnalytics.getInstance(activity).logEvent(GlobalConstant.splashNativeClickEventName, null);
                        adClicked = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        try {
                            FirebaseAnalytics.getInstance(activity).logEvent(GlobalConstant.splashNativeFailEventName, null);
                            adFailed = true;
                            // Falls back to Facebook only if the Facebook path has not already
                            // ended; onAdUnavailable handles the reverse case.
                            if (!adChainFinished) loadFacebookAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // Google reports success here rather than in the native callback;
                        // showAdOrProceed then reveals the view built there.
                        adReady = true;
                        Log.i("VIDEOSLIDESOWGOLD", "loadAd: onAdLoaded: ");
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Resets the ad flags, launches the next screen and finishes this one, so back does not return
     * to the splash.
     */
    public final void openMainActivity() {
        Log.d("VIDEOSLIDESOWGOLD", "openMain");
        adReady = false;
        interstitialShown = false;
        openSplashActivity(this);
        finish();
    }

    /**
     * Chooses the splash ad from the node2 splash type, which is uppercased so the match ignores
     * case. A value other than NATIVE or INTERSTITIAL loads nothing, which leaves adReady false,
     * so showAdOrProceed goes straight on.
     */
    public final void loadSplashAd() {
        nodeConfig = RxConfigApp.createNode(this, "node2");
        String splashType = nodeConfig.getString("extra_ad_splash_type", "NATIVE").toUpperCase();
        if (splashType.equals("NATIVE")) {
            // The priority is compared with NETWORK ordinals: NO_NET disables the native ad, the
            // two Google values pick loadNativeAd, and any other value, including unknown numbers,
            // picks Facebook.
            int admobNetworkSetting = defaultConfig.getInt(GlobalConstant.flagPriorityKey, GlobalConstant.defaultNetwork);
            if (admobNetworkSetting == GlobalConstant.NETWORK.NO_NET.ordinal()) {
                adReady = false;
                return;
            }

            if (admobNetworkSetting == GlobalConstant.NETWORK.GAD_NET.ordinal() || admobNetworkSetting == GlobalConstant.NETWORK.GAD_NO_INTERSTITIAL.ordinal()) {
                loadNativeAd();
            } else {
                loadFacebookAd();
            }
        } else if (splashType.equals("INTERSTITIAL")) {
            loadInterstitialAd();
        }
    }

    /**
     * Gets a Facebook native ad through the shared PowerNativeFB loader, or builds its own splash
     * request, and ends in either fetchNativeAd or onAdUnavailable.
     */
    public final void loadFacebookAd() {
        // When the shared loader reports state 0, a load is started with a listener that continues
        // to fetchNativeAd or onAdUnavailable; in any other state its existing manager is
        // requested with no listener.
        if (PowerNativeFB.getInstance().getLoadState() == 0) {
            nativeAdsManager = PowerNativeFB.getInstance().loadAdsManager(activity, new PowerNativeFB.FabAdListener() {
                @Override
                public void onLoadFailed() {
                    onAdUnavailable();
                }

                @Override
                public void onLoadSucceeded() {
                    fetchNativeAd(activity);
                }
            });
        } else {
            nativeAdsManager = PowerNativeFB.getInstance().loadAdsManager(activity, null);
            if (nativeAdsManager != null) {
                if (nativeAdsManager.isLoaded()) {
                    fetchNativeAd(activity);
                } else {
                    // While the shared loader is still busy, a separate manager is built for the
                    // splash placement instead of waiting on it.
                    if (PowerNativeFB.getInstance().isLoading() && activity instanceof Activity) {
                        String fanSplashID = "";
                        if (defaultConfig != null) {
                            fanSplashID = defaultConfig.getDecryptedString(GlobalConstant.fanNtSplashKey);
                            if (!defaultConfig.getBoolean(GlobalConstant.fanNtSplashLiveKey, true)) {
                                onAdUnavailable();
                                return;
                            }
                        }
                        // An empty configured id falls back to a fixed placement, and the path
                        // ends only if that is empty too.
                        if (TextUtils.isEmpty(fanSplashID))
                            fanSplashID = GlobalConstant.fbPlacementIdTwo;
                        if (TextUtils.isEmpty(fanSplashID)) {
                            onAdUnavailable();
                            return;
                        }
                        // Asks for a single ad, with all media cached before onAdsLoaded is
                        // called.
                        nativeAdsManager = new NativeAdsManager(activity, fanSplashID, 1);
                        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                            @Override
                            public void onAdError(AdError adError) {
                                onAdUnavailable();
                            }

                            @Override
                            public void onAdsLoaded() {
                                fetchNativeAd(activity);
                            }
                        });
                        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    } else {
                        onAdUnavailable();
                    }
                }
            } else {
                onAdUnavailable();
            }
        }
    }

    /**
     * Ends the Facebook path and, if Google has not failed yet, tries Google next. Trace with
     * Facebook first: Facebook fails, adChainFinished becomes true and loadNativeAd runs; if
     * Google also fails, adFailed becomes true and the check in onAdFailedToLoad stops the chain.
     */
    public final void onAdUnavailable() {
        adChainFinished = true;
        if (!adFailed) loadNativeAd();
    }

    /**
     * Takes an ad from the manager, replacing a weak first pick once and then retrying while
     * empty. Trace: the first call may give an ad with no call to action, and a second call
     * replaces it; if that is null, up to four more calls run as i goes from 1 to 4, so at most
     * six calls in all.
     */
    public final void fetchNativeAd(Context context) {
        try {
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = nativeAdsManager.nextNativeAd();
            // An ad kept after the second call may still lack a call to action; renderNativeAd
            // handles that by making more views clickable.
            if (nativeAd == null || !nativeAd.hasCallToAction()) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            int i = 0;
            while (nativeAd == null && i++ < 4) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            if (nativeAd == null) {
                onAdUnavailable();
            } else {
                renderNativeAd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the splash in priority order: a loaded interstitial while the activity is in front,
     * then a ready native ad, otherwise the next screen.
     */
    public final void showAdOrProceed() {
        stopShimmer();
        if (interstitialAd != null && interstitialAd.isLoaded() && isForeground) {
            interstitialShown = true;
            interstitialAd.show();
            // The next screen is not opened here; onResume does that through
            // showPendingInterstitial after the ad closes.
            splashView.removeAllViews();
        } else if (adReady) {
            try {
                if (splashView != null)
                    splashView.setVisibility(View.GONE);
                if (adView != null)
                    adView.setVisibility(View.VISIBLE);

                // getIdentifier returns 0 for an unknown name and loading that throws, which the
                // catch absorbs before the button is styled.
                Animation ctaAnim = AnimationUtils.loadAnimation(this, getAnimationId("rich_ad_shake"));
                if (mediaLayout != null)
                    mediaLayout.setBackgroundColor(Color.WHITE);
                if (ctaButton != null) {
                    ctaButton.startAnimation(ctaAnim);
                    ctaButton.setBackgroundResource(GlobalConstant.getDrawableResId(activity, "material_ex_btn_common"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With nothing to show, the user goes straight on.
            openMainActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves for the next screen only when a native ad is ready and the policy was
        // agreed; otherwise the default behavior finishes the activity.
        if (adReady && MainApp.getSharedPreferences().getBoolean("agree_policy_pref", false)) {
            openMainActivity();
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == GlobalConstant.getIdResId(activity, "richads_view_start")) {
                // commit writes synchronously, so the agreement is stored before the permission
                // check runs.
                MainApp.getSharedPreferences().edit().putBoolean("agree_policy_pref", true).commit();
                proceedIfPermitted();
                return;
            }
            if (view.getId() == GlobalConstant.getIdResId(activity, "tv_per_allow")) {
                Log.d("TAG", "onClick tv_per_allow");
                permissionView.setVisibility(View.GONE);
                // On API 23+ the runtime dialog is requested with code 2000, which
                // onRequestPermissionsResult matches, until a denial sets openSettingsRequired.
                // From then on the settings screen is opened instead.
                if (androidMinimum(23) && !openSettingsRequired) {
                    Log.d("TAG", "onClick tv_per_allow androidMinimum");
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2000);
                    return;
                }
                if (openSettingsRequired) {
                    Log.d("TAG", "onClick tv_per_allow isOpenSettingPermission");
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            } else if (view.getId() == GlobalConstant.getIdResId(activity, "tv_per_deny")) {

                // Denying closes the splash without opening the next screen.
                finish();
            }
            // Checked apart from the chain above, so the skip button leaves at once whatever the
            // permission state.
            if (view.getId() == GlobalConstant.getIdResId(activity, "richads_btn_skip_ad")) {
                openMainActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install; otherwise it compares
     * the result with 0, the value of PERMISSION_GRANTED.
     */
    public final boolean hasPermission(String str) {
        boolean z = true;
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (checkPermission(str, Process.myPid(), Process.myUid()) != 0) {
            z = false;
        }
        return z;
    }

    /**
     * Resolves an animation by name in this package, giving 0 when it is absent.
     */
    public final int getAnimationId(String animName) {
        return getResources().getIdentifier(animName, "anim", getPackageName());
    }

    public final void stopShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
    }

    /**
     * Binds the current Facebook ad into the shared native layout: the ad choices view, advertiser
     * name, body, call to action, a media view and an icon view.
     */
    public final void renderNativeAd(Context context) {
        try {
            if (nativeAd == null) {
                onAdUnavailable();
                return;
            }
            // Set before the views are built; an exception below goes to onAdUnavailable.
            adReady = true;

            // Remove childviews
            iconLayout.removeAllViews();
            adChoiceLayout.removeAllViews();

            // Add AdChoice view
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, null);
            adChoiceLayout.addView(adOptionsView, 0);
            titleView.setText(nativeAd.getAdvertiserName());


            // Set the Text.
            String actionText = nativeAd.getAdCallToAction();
            ctaButton.setText(actionText);

            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);

            if (bodyView != null) {
                bodyView.setText(nativeAd.getAdBodyText());
                // When the ad has no call-to-action text, the body, icon area and title also
                // become clickable so the ad still has a tap target.
                if (TextUtils.isEmpty(actionText)) clickableViews.add(bodyView);
            }

            com.facebook.ads.MediaView iconView = new com.facebook.ads.MediaView(context);
            com.facebook.ads.MediaView nativeAdMedia = new com.facebook.ads.MediaView(context);

            // Add the icon view
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iconLayout.addView(iconView, lp);
            if (TextUtils.isEmpty(actionText)) {
                clickableViews.add(iconLayout);
                clickableViews.add(titleView);
            }

            // Sizes the banner area to 16:9 of the screen width before the media view is placed in
            // it.
            if (bannerLayout != null) {
                bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth / 16) * 9));
                bannerLayout.requestLayout();
                mediaLayout.removeAllViews();
                mediaLayout.addView(nativeAdMedia, lp);
            }

            // The whole content layout is registered, with clicks limited to the listed views.
            nativeAd.registerViewForInteraction(
                    contentAdLayout,
                    nativeAdMedia,
                    iconView,
                    clickableViews);

        } catch (Exception e) {
            onAdUnavailable();
            e.printStackTrace();
        }
    }

    /**
     * Delegates to androidMinimum.
     */
    public static boolean isSdkAtLeast(int version) {
        return androidMinimum(version);
    }

    /**
     * Checks the running release against an API level. Releases starting with 1.0, 1.1 and 1.5 map
     * to levels 1, 2 and 3; other releases use SDK_INT. Example: on a 1.5 device androidMinimum(3)
     * is true and androidMinimum(4) is false. Any exception counts as true.
     */
    public static boolean androidMinimum(int version) {
        try {
            String androidVersion = Build.VERSION.RELEASE;
            if (androidVersion.startsWith("1.0")) {
                return version == 1;
            } else if (androidVersion.startsWith("1.1")) {
                return version <= 2;
            } else if (androidVersion.startsWith("1.5")) {
                return version <= 3;
            } else if (Build.VERSION.SDK_INT >= version) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 2000) {
            // 0 is PERMISSION_GRANTED; an empty result or any other first result counts as a
            // denial and shows the rationale panel again.
            if (iArr != null && (iArr.length == 0 || iArr[0] != 0)) {
                permissionView.setVisibility(View.VISIBLE);
                try {
                    Log.d("TAG", "onRequestPermissionsResult user_deny_permission");
                    FirebaseAnalytics.getInstance(this).logEvent(GlobalConstant.userDenyPermissionName, null);
                    // After a plain denial the platform returns true here, so another system
                    // request is still possible; false after a denial means the dialog will not
                    // appear again, so the panel switches to sending the user to app settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openSettingsRequired = false;
                        allowButton.setText(GlobalConstant.getStringResId(activity, "pv"));
                        denyButton.setText(GlobalConstant.getStringResId(activity, "py"));
                        permissionMessage.setText(getString(GlobalConstant.getStringResId(activity, "richads_permission_rationale_allow_sdcard_msg"),
                                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage")),
                                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage"))));
                    } else {
                        openSettingsRequired = true;
                        allowButton.setText(GlobalConstant.getStringResId(activity, "richads_permission_app_settings"));
                        denyButton.setText(GlobalConstant.getStringResId(activity, "b12"));
                        String rationaleMsg = getString(GlobalConstant.getStringResId(activity, "richads_permission_rationale_allow_sdcard_msg"),
                                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage")),
                                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage")));
                        // The settings hint is appended after a blank line to the usual rationale.
                        rationaleMsg += "\n\n" + getString(GlobalConstant.getStringResId(activity, "richads_permission_setting_msg"),
                                getString(GlobalConstant.getStringResId(activity, "richads_permission_storage")));
                        permissionMessage.setText(rationaleMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the first result is granted or the result array is null.
                try {
                    showAdOrProceed();
                    Log.d("TAG", "onRequestPermissionsResult user_allow_permission");
                    FirebaseAnalytics.getInstance(this).logEvent(GlobalConstant.userAllowPermissionName, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adapter with empty callbacks, so the anonymous listeners above override only the one event
     * they need.
     */
    public abstract class AppAnimatorListener implements Animator.AnimatorListener {
        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationEnd(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
        }
    }

    /**
     * Starts a fixed activity in a named package by explicit component; the platform throws
     * ActivityNotFoundException if that component is not installed.
     */
    public static void openSplashActivity(Activity mainActivity) {
        Intent localIntent = new Intent();
        localIntent.setComponent(new ComponentName("com.Lorbenix.PhotoEditor360", "com.Lorbenix.PhotoEditor360.ui.PhotoshoperSplashActivity"));
        mainActivity.startActivity(localIntent);
    }
}
