/*
 * Shows a single banner ad inside a LinearLayout: it starts with a grey shimmering placeholder and
 * later replaces its children with whichever ad loads. The constructors read a config node, and
 * init measures the screen. chooseAdProvider then uses a config priority to hide the view, load a
 * Google adaptive banner, or inflate a native layout and request a com.facebook.ads native ad. The
 * adFailedGoogle and adFailedFb flags are shared by every load callback and chain the fallbacks. A
 * native failure tries Google; a Google failure tries native or the com.facebook.ads banner; a
 * banner failure tries Google or hides. Every successful load clears the children, adds the ad
 * view and calls showAdWithAnimation.
 */
package com.dalrezo.richads.networking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrezo.richads.R;
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class FlexibleBanner extends LinearLayout {

    /**
     * The flag value picks the Google ad unit in chooseAdProvider and is appended to the click
     * analytics event name. It defaults to 1 when no XML attribute sets it.
     */
    public String logTag = "FB_AD_VIEW";
    public LinearLayout adChoiceLayout, iconLayout;
    public Button ctaButton;
    public TextView titleText, bodyText;
    public LinearLayout mediaLayout;
    public int flag = 1;
    /**
     * Set to true when either banner type loads.
     */
    public boolean adLoaded;
    public String adUnitId;
    /**
     * The screen width in dp, which getAdSize passes as the width of the adaptive banner.
     */
    public int widthDp;
    /**
     * The config source for placement ids, live switches and the network priority. All three
     * constructors assign it before init runs.
     */
    public RxConfigNode configNode;
    public RelativeLayout contentLayout;
    public NativeAd nativeAd;
    public NativeAdsManager nativeAdsManager;
    public com.facebook.ads.AdView fbAdView;
    public AdView googleAdView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * The two failure flags are only ever set to true. Once both are set, the next failure ends in
     * the com.facebook.ads banner or in hideBanner instead of retrying the other network.
     */
    public boolean adFailedGoogle = false;
    public boolean adFailedFb = false;
    /**
     * The screen width in pixels, used to size the shimmer placeholder.
     */
    public int screenWidth;
    /**
     * The native ad layout built by inflateNativeAdLayout. Its child views are cached in the
     * fields above and are filled by inflateFBNative2View.
     */
    public View nativeView;

    public FlexibleBanner(Context context) {
        super(context);
        configNode = RxConfigApp.getInstance().getSecondaryNode();
        init();
    }


    public FlexibleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        configNode = RxConfigApp.getInstance().getSecondaryNode();
        // setAttributes must run before init, because chooseAdProvider reads flag to pick the ad
        // unit.
        setAttributes(attrs);
        init();
    }

    public FlexibleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configNode = RxConfigApp.getInstance().getSecondaryNode();
        setAttributes(attrs);
        init();
    }

    public void init() {
        try {
            // Determine the screen width to use for the ad width.
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Example: 1080 px at density 2.625 gives 411.4, which truncates to 411 dp.
            widthDp = (int) (widthPixels / density);
            // Both widths must be set first: the placeholder height uses screenWidth and getAdSize
            // uses widthDp. Any exception here is only printed, so the placeholder may stay on
            // screen.
            addShimmerPlaceholder();
            chooseAdProvider();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gets the ad size to be used to display banner ad.
     */
    private AdSize getAdSize() {
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), widthDp);
    }

    public final void loadGoogleBanner(String adUnitId) {
        // Each call builds a new AdView and replaces the reference to any earlier one.
        googleAdView = new AdView(getContext());
        googleAdView.setAdSize(getAdSize());
        googleAdView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // With flag 3, the logged event name is bannerEventName followed by "3".
                FirebaseAnalytics.getInstance(getContext()).logEvent(GlobalConstant.bannerEventName + flag, null);
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                super.onAdFailedToLoad(adError);
                adFailedGoogle = true;
                // If the com.facebook.ads path has not failed yet, the native layout is tried
                // next; otherwise the com.facebook.ads banner is the last remaining option.
                if (!adFailedFb) {
                    FlexibleBanner.this.inflateNativeAdLayout();
                } else {
                    FlexibleBanner.this.loadFbBanner();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    adLoaded = true;
                    if (googleAdView != null) {
                        // Removing all children drops the shimmer placeholder or any earlier ad
                        // before the Google banner is added.
                        FlexibleBanner.this.removeAllViews();
                        googleAdView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        googleAdView.requestLayout();
                        FlexibleBanner.this.addView(googleAdView);
                        showAdWithAnimation();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!googleAdView.isLoading()) {
            if (getContext() == null) {
                return;
            }
            googleAdView.loadAd(adRequest);
        }
    }

    public final void requestNativeAds() {
        // A load state of 0 asks PowerNativeFB to start its shared manager, with a listener that
        // continues to getNativeFbAds or to the native error path. This branch runs only when the
        // context is an Activity.
        if (PowerNativeFB.getInstance().getLoadState() == 0) {
            if (getContext() instanceof Activity) {
                final Activity activity = (Activity) getContext();
                nativeAdsManager = PowerNativeFB.getInstance().loadAdsManager(activity, new PowerNativeFB.FabAdListener() {
                    @Override
                    public void onLoadSucceeded() {
                        getNativeFbAds(activity);
                    }

                    @Override
                    public void onLoadFailed() {
                        onFbLoadNativeError();
                    }
                });
            }
        } else {
            // In any other state, the shared manager is reused. It is used at once if it has
            // already loaded, and a separate request is built only while PowerNativeFB reports
            // loading.
            nativeAdsManager = PowerNativeFB.getInstance().loadAdsManager(getContext(), null);
            if (nativeAdsManager != null) {
                if (nativeAdsManager.isLoaded()) {
                    getNativeFbAds(getContext());
                } else {
                    // in case Ad is in loading states
                    if (PowerNativeFB.getInstance().isLoading() && getContext() instanceof Activity) {
                        final Activity activity = (Activity) getContext();

                        String placementId = "";
                        if (configNode != null) {
                            placementId = configNode.getDecryptedString(GlobalConstant.fanNtSplashKey);
                            boolean adIsLive = configNode.getBoolean(GlobalConstant.fanNtSplashLiveKey, true);
                            // A config switch that turns this placement off is routed to
                            // onFbLoadError, which falls back to Google or hides the view.
                            if (!adIsLive) {
                                onFbLoadError();
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(placementId)) {
                            placementId = GlobalConstant.fbPlacementIdTwo;
                        }
                        // If neither the config nor the constant supplies an id, the native
                        // request is skipped in favour of the com.facebook.ads banner.
                        if (TextUtils.isEmpty(placementId)) {
                            loadFbBanner();
                            return;
                        }
                        // A private manager that requests one ad. It replaces the shared manager
                        // reference, so getNativeFbAds later reads from this one.
                        nativeAdsManager = new NativeAdsManager(activity, placementId, 1);

                        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                            @Override
                            public void onAdError(AdError adError) {
                                Log.i(logTag, "FB_onAdError: " + adError.getErrorMessage());
                                onFbLoadNativeError();
                            }

                            @Override
                            public void onAdsLoaded() {
                                Log.i(logTag, "FB_onAdsLoaded: ");
                                getNativeFbAds(getContext());
                            }
                        });

                        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    } else {
                        onFbLoadNativeError();
                    }
                }
            } else {
                onFbLoadNativeError();
            }
        }
    }

    public final void inflateNativeAdLayout() {
        // The layout is inflated without a parent. It is attached only after an ad fills it, and
        // the cached child views must exist before requestNativeAds can lead to
        // inflateFBNative2View.
        nativeView = inflate(getContext(), R.layout.df_ad_fb_view, null);
        iconLayout = nativeView.findViewById(R.id.native_ad_icon);
        mediaLayout = nativeView.findViewById(R.id.native_layout_media);
        titleText = nativeView.findViewById(R.id.native_ad_title);
        bodyText = nativeView.findViewById(R.id.native_ad_body);
        ctaButton = nativeView.findViewById(R.id.native_cta);
        adChoiceLayout = nativeView.findViewById(R.id.native_adchoice_view);
        contentLayout = nativeView.findViewById(R.id.layout_content_ad);
        requestNativeAds();
    }

    public final void loadFbBanner() {
        String placementId = "";
        if (configNode != null) {
            placementId = configNode.getDecryptedString(GlobalConstant.fanBannerGlobalKey);
            boolean adIsLive = configNode.getBoolean(GlobalConstant.fanBannerGlobalLiveKey, true);
            // When the banner placement is switched off, the whole view is hidden with no further
            // fallback.
            if (!adIsLive) {
                hideBanner();
                return;
            }
        }
        if (TextUtils.isEmpty(placementId)) {
            placementId = GlobalConstant.fbPlacementIdOne;
        }
        // Uses the fixed 90-dp-high banner size rather than the adaptive width used for Google.
        fbAdView = new com.facebook.ads.AdView(getContext(), placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = fbAdView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A banner error follows onFbLoadError: it tries Google if Google has not failed,
                // otherwise it hides.
                onFbLoadError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    adLoaded = true;
                    if (fbAdView != null) {
                        FlexibleBanner.this.removeAllViews();
                        fbAdView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        fbAdView.requestLayout();
                        FlexibleBanner.this.addView(fbAdView);
                        showAdWithAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build();
        fbAdView.loadAd(loadAdConfig);
    }


    public final void getNativeFbAds(Context context) {
        Log.i(logTag, "FB_getNativeFbAds: ");
        try {
            // The previous native ad is unregistered and destroyed before a new one is taken, so
            // only one is bound to the layout at a time.
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = nativeAdsManager.nextNativeAd();
            // A null ad or one without a call to action gets one replacement. The replacement is
            // kept even if it also lacks a call to action.
            if (nativeAd == null || !nativeAd.hasCallToAction()) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            int retry = 0;
            // retry++ < 4 is true for 0, 1, 2 and 3, so up to four more attempts run while the ad
            // is null. That makes at most six nextNativeAd calls in all.
            while (nativeAd == null && retry++ < 4) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }

            if (nativeAd == null) {
                onFbLoadNativeError();
                return;
            }
            inflateFBNative2View(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void inflateFBNative2View(Context context) {
        try {
            if (nativeAd == null) {
                onFbLoadNativeError();
                return;
            }
            Log.d(logTag,"FB_inflateFBNative2View");
            // Both containers are cleared so that repeated fills do not stack old views. The
            // AdOptionsView goes at index 0.
            iconLayout.removeAllViews();
            adChoiceLayout.removeAllViews();
            adChoiceLayout.addView(new AdOptionsView(context, nativeAd, null), 0);
            titleText.setText(nativeAd.getAdvertiserName());
            ctaButton.setText(nativeAd.getAdCallToAction());
            // Only the CTA button and the icon container are registered as clickable.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);
            if (bodyText != null) {
                bodyText.setText(nativeAd.getAdBodyText());
            }

            MediaView mediaVIewForIcon = new MediaView(context);
            MediaView mediaVIewForMedia = new MediaView(context);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            iconLayout.addView(mediaVIewForIcon, params);
            clickableViews.add(iconLayout);
            if (mediaLayout != null) {
                mediaLayout.removeAllViews();
                mediaLayout.addView(mediaVIewForMedia, params);
            }
            // Registering contentLayout binds the ad's impression and click handling to the
            // inflated layout. This happens before the layout is attached to this view.
            nativeAd.registerViewForInteraction(contentLayout, mediaVIewForMedia, mediaVIewForIcon, clickableViews);
            FlexibleBanner.this.removeAllViews();
            nativeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            nativeView.requestLayout();
            FlexibleBanner.this.addView(nativeView);
            showAdWithAnimation();

        } catch (Exception e) {
            // Any failure while filling the layout is handled as a native load failure, which
            // leads to the Google banner or the com.facebook.ads banner.
            onFbLoadNativeError();
            e.printStackTrace();
        }
    }


    public final void onFbLoadError() {
        Log.d(logTag, "onFbLoadError :");
        adFailedFb = true;
        if (!adFailedGoogle) {
            loadGoogleBanner(adUnitId);
        } else {
            hideBanner();
        }
    }

    public final void onFbLoadNativeError() {
        Log.d(logTag, "onFbLoadNativeError :");
        // Unlike onFbLoadError, this path falls back to the com.facebook.ads banner once Google
        // has also failed. The banner's own error then ends in hideBanner.
        adFailedFb = true;
        if (!adFailedGoogle) {
            loadGoogleBanner(adUnitId);
        } else {
            loadFbBanner();
        }
    }

    public void setAttributes(AttributeSet attributes) {
        // Reads the integer "flag" attribute from the app's resource namespace, with 1 as the
        // default.
        flag = attributes.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", 1);
    }


    public final void addShimmerPlaceholder() {
        shimmerLayout = new ShimmerFrameLayout(getContext());
        View shimmerView = new View(getContext());
        shimmerView.setBackgroundColor(Color.GRAY);
        // Integer division runs first: 1080 px gives 1080 / 25 = 43, and 43 * 4 = 172 px of
        // placeholder height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 25 * 4);
        shimmerLayout.addView(shimmerView, params);
        addView(shimmerLayout);
        shimmerLayout.startShimmer();
    }


    public void hideBanner() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        // Removing all children also removes the placeholder, and GONE frees the space in the
        // parent layout.
        this.removeAllViews();
        this.setVisibility(GONE);
    }

    public void chooseAdProvider() {
        // This id remains the ad unit when flag is outside 1 to 5.
        adUnitId = getResources().getString(R.string.rect_banner_ad_unit_id_exit);
        switch (flag) {
            case 1:
                adUnitId = getResources().getString(R.string.banner_ad_unit_id_frames);
                break;
            case 2:
                adUnitId = getResources().getString(R.string.large_banner_ad_unit_id_sticker);
                break;
            case 3:
                adUnitId = getResources().getString(R.string.large_banner_ad_unit_id_quality);
                break;
            case 4:
                adUnitId = getResources().getString(R.string.banner_ad_unit_id_gallery);
                break;
            case 5:
                adUnitId = getResources().getString(R.string.rect_banner_ad_unit_id_1);
                break;
        }

        // The priority is compared with NETWORK ordinals. NO_NET hides the view, the two GAD
        // values start with Google, and any other value, including unknown ones, starts with the
        // native ad.
        int adLoadFlag = configNode.getInt(GlobalConstant.flagPriorityKey, GlobalConstant.defaultNetwork);
        if (adLoadFlag == GlobalConstant.NETWORK.NO_NET.ordinal()) {
            hideBanner();
        } else if (adLoadFlag == GlobalConstant.NETWORK.GAD_NET.ordinal() || adLoadFlag == GlobalConstant.NETWORK.GAD_NO_INTERSTITIAL.ordinal()) {
            loadGoogleBanner(adUnitId);
        } else {
            inflateNativeAdLayout();
        }
    }

    public void showAdWithAnimation() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        this.setVisibility(VISIBLE);
        // The animation is looked up by its resource name. ctaButton exists only after the native
        // layout has been inflated, so a banner shown without that step skips the shake.
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), GlobalConstant.getAnimResId(getContext(), "rich_ad_shake"));
        if (ctaButton != null) {
            ctaButton.startAnimation(shakeAnimation);
        }
    }
}
