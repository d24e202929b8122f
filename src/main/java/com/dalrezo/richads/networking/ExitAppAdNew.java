/*
 * Shows an exit-confirmation dialog pinned to the bottom of the screen that carries one native ad,
 * taken from AdMob, Facebook Audience Network or a cross-promotion feed. loadAdByNetwork picks the
 * first network from the remote config priority. Each network's failure handler sets its own
 * failed flag and switches to the other network, and once both have failed, cross-promotion ads
 * are loaded instead. Loaded ads wait in static fields until showExitDialog inflates the layout.
 * bindAdViews then caches the child views in other static fields and binds whichever ad is
 * present, checking Facebook, then AdMob, then cross-promotion. All state is static and shared, so
 * the view fields always point at the most recently inflated dialog.
 */
package com.dalrezo.richads.networking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrezo.richads.networking.adcross.ErobicAdFatcher;
import com.dalrezo.richads.networking.adcross.FixedDelayAdFatcher;
import com.dalrezo.richads.networking.adcross.FullAppExtend;
import com.dalrezo.richads.networking.adcross.Util;
import com.dalrezo.richads.networking.adcross.entity.Ad;
import com.dalrezo.richads.networking.adcross.entity.ListAppItem;
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ExitAppAdNew {

    public static String TAG = "ExitAppAds";
    /**
     * The view fields below are reassigned by bindAdViews on every dialog. bindUnifiedNativeAd and
     * bindCrossAd use several of them without null checks, so bindAdViews must have run first.
     */
    public static View adView;
    public static LinearLayout iconLayout;
    public static LinearLayout mediaLayout;
    public static TextView titleText;
    public static TextView bodyText;
    public static Button ctaButton;
    public static LinearLayout adChoiceLayout;
    public static LinearLayout rootLayout;
    public static RelativeLayout contentLayout;
    public static AdLoader adLoader;
    /**
     * Ad slots that bindAdViews checks in the order fbNativeAd, unifiedNativeAd, crossAd.
     * isAdAvailable reports true when any one of them is non-null.
     */
    public static UnifiedNativeAd unifiedNativeAd;
    public static NativeAd fbNativeAd;
    public static NativeAdsManager fbAdsManager;
    public static Ad crossAd;
    public static FullAppExtend fullAppExtend;
    /**
     * Read once, when the class is initialised. It supplies the network priority, the encrypted ad
     * unit and placement ids, and the live switches read by the loaders.
     */
    public static RxConfigNode config = RxConfigApp.getInstance().getSecondaryNode();
    /**
     * Set by showExitDialog before bindAdViews runs, and used for a 16:9 media height with integer
     * division. For example, 1080 px gives 1080 / 16 = 67, times 9 = 603 px. While it is still 0,
     * the media area gets zero height.
     */
    public static int screenWidth;
    public static ShimmerFrameLayout shimmerView;
    /**
     * Failure flags for the fallback chain; this class only ever sets them to true. Once both are
     * true, any further failure of either network leads straight to cross-promotion loading.
     */
    public static boolean adLoadFailed = false;
    public static boolean fbLoadFailed = false;

    /**
     * Final reveal step, called after every successful bind and when a cross-promotion ad loads.
     * It stops the shimmer placeholder, shows the root, whitens the media background and applies
     * the button drawable, which is looked up by resource name.
     */
    public static void showNativeAdLayout(Context context) {
        stopShimmer();
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        if (mediaLayout != null) mediaLayout.setBackgroundColor(Color.WHITE);
        if (ctaButton != null) {
            ctaButton.setBackgroundResource(GlobalConstant.getDrawableResId(context, "material_ex_btn_common"));
        }
    }

    public static Button getCtaButton() {
        return ctaButton;
    }

    public static AdLoader getAdLoader() {
        return adLoader;
    }

    /**
     * Thin entry points that the AdMob failure callback uses to switch to the other sources.
     */
    public static void retryLoadFb(Context context) {
        loadFbAds(context);
    }

    public static void retryLoadCross(Context context) {
        loadCrossAds(context);
    }

    /**
     * Only stores the ad. Nothing is bound here, so an ad that arrives while a dialog is open
     * appears only when bindAdViews runs for the next dialog.
     */
    public static UnifiedNativeAd setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        ExitAppAdNew.unifiedNativeAd = unifiedNativeAd;
        return ExitAppAdNew.unifiedNativeAd;
    }

    /**
     * Bridges from the Facebook listeners into the pull and fallback logic below.
     */
    public static void onFbAdsLoaded(Context context) {
        getNativeFbAds(context);
    }

    public static void onFbAdError(Context context) {
        handleFbLoadError(context);
    }

    public static Ad setCrossAd(Ad crossAd) {
        ExitAppAdNew.crossAd = crossAd;
        return ExitAppAdNew.crossAd;
    }

    public static FullAppExtend getFullAppExtend() {
        return fullAppExtend;
    }

    /**
     * Used by CrossAdClick to show the next ad from the feed after one has been opened.
     */
    public static void showCrossAdFromClick(Context context, Ad ad) {
        bindCrossAd(context, ad);
    }

    /**
     * Returns the first non-empty banner URL, trying the default banner, then 965x750, then
     * 1024x500. If the default banner is empty and 965x750 is set, that URL is returned. If all
     * three are empty, the last value comes back and loadImage skips it.
     */
    public static String getAdTitle(Ad ad) {
        String cover = ad.getBanner();
        if (TextUtils.isEmpty(cover)) {
            cover = ad.getBanner965x750();
        }
        if (TextUtils.isEmpty(cover)) {
            cover = ad.getBanner1024x500();
        }
        return cover;
    }

    /**
     * Pulls an ad from fbAdsManager but does not bind it; views are filled only when bindAdViews
     * later calls inflateFbNativeView.
     */
    public static void getNativeFbAds(Context context) {
        Log.i(TAG, "FB_getNativeFbAds: ");
        try {
            // The previous ad is unregistered and destroyed before the slot is overwritten, so its
            // views and resources are released.
            if (fbNativeAd != null) {
                fbNativeAd.unregisterView();
                fbNativeAd.destroy();
            }
            fbNativeAd = fbAdsManager.nextNativeAd();
            // A null ad, or one without a call to action, is replaced by one more pull. The second
            // result is kept whatever it is.
            if (fbNativeAd == null || !fbNativeAd.hasCallToAction()) {
                fbNativeAd = fbAdsManager.nextNativeAd();
            }
            // Try a few more times before giving up on Facebook.
            int i = 0;
            // At most four extra pulls follow while the ad is null, so nextNativeAd runs up to six
            // times in total.
            while (fbNativeAd == null && i < 4) {
                i++;
                fbNativeAd = fbAdsManager.nextNativeAd();
            }
            // Still null after the retries, so the fallback chain takes over.
            if (fbNativeAd == null) {
                handleFbLoadError(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used for every network, not only cross-promotion: it collapses the ad area and stops the
     * placeholder animation.
     */
    public static void hideCrossAd() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
        stopShimmer();
    }

    public static void stopShimmer() {
        if (shimmerView != null) {
            shimmerView.stopShimmer();
        }
    }

    /**
     * Binds an AdMob ad by wrapping the existing content in a UnifiedNativeAdView. All four
     * containers are cleared first so that repeated binds do not stack views.
     */
    public static void bindUnifiedNativeAd(Context context, UnifiedNativeAd unifiedNativeAd) {
        mediaLayout.removeAllViews();
        iconLayout.removeAllViews();
        adChoiceLayout.removeAllViews();
        rootLayout.removeAllViews();
        titleText.setText(unifiedNativeAd.getHeadline());
        bodyText.setText(unifiedNativeAd.getBody());
        ctaButton.setText(unifiedNativeAd.getCallToAction());
        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(context);
        unifiedNativeAdView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MediaView mv = new MediaView(context);
        mediaLayout.addView(mv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iconView = new ImageView(context);
        iconLayout.addView(iconView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();
        // With no icon drawable, the icon container is collapsed instead of showing an empty
        // ImageView.
        if (icon != null && icon.getDrawable() != null) {
            iconView.setImageDrawable(icon.getDrawable());
            iconLayout.setVisibility(View.VISIBLE);
        } else {
            iconLayout.setVisibility(View.GONE);
        }
        // Registers the existing text and button views as the ad's assets, so clicks on them are
        // attributed to the ad.
        unifiedNativeAdView.setHeadlineView(titleText);
        unifiedNativeAdView.setMediaView(mv);
        unifiedNativeAdView.setCallToActionView(ctaButton);
        unifiedNativeAdView.setBodyView(bodyText);
        unifiedNativeAdView.setIconView(iconView);
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // A view can have only one parent, so contentLayout is detached before being re-parented
        // under the ad view. If rootLayout was its parent, the removeAllViews above already
        // detached it and getParent returns null.
        ViewGroup adViewParent = (ViewGroup) contentLayout.getParent();
        if (adViewParent != null) adViewParent.removeView(contentLayout);
        unifiedNativeAdView.addView(contentLayout);
        rootLayout.addView(unifiedNativeAdView);
        ExitAppAdNew.showNativeAdLayout(context);
    }

    /**
     * Binds the Facebook ad into the same layout. Any exception hides the ad area and moves on to
     * the next network through handleFbLoadError.
     */
    public static void inflateFbNativeView(Context context) {
        try {
            if (fbNativeAd == null) {
                handleFbLoadError(context);
                return;
            }
            Log.i(TAG, "FB_inflateFBNative2View: ");
            iconLayout.removeAllViews();
            adChoiceLayout.removeAllViews();
            // The ad-choices control goes at index 0 of its container, after the container has
            // been cleared.
            AdOptionsView adOptionsView = new AdOptionsView(context, fbNativeAd, null);
            adChoiceLayout.addView(adOptionsView, 0);
            titleText.setText(fbNativeAd.getAdvertiserName());
            ctaButton.setText(fbNativeAd.getAdCallToAction());
            // Only the call-to-action button is passed as clickable, so taps elsewhere in the
            // content are not registered as ad clicks by this list.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);
            if (bodyText != null) {
                bodyText.setText(fbNativeAd.getAdBodyText());
            }
            com.facebook.ads.MediaView iconView = new com.facebook.ads.MediaView(context);
            com.facebook.ads.MediaView mv = new com.facebook.ads.MediaView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iconLayout.addView(iconView, layoutParams);
            if (mediaLayout != null) {
                // Keeps the media area at the same 16:9 height that bindAdViews set. The new
                // params are RelativeLayout params, so the parent is expected to be a
                // RelativeLayout.
                mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 16 * 9));
                mediaLayout.requestLayout();
                mediaLayout.removeAllViews();
                mediaLayout.addView(mv, layoutParams);
            }
            // contentLayout is registered as the ad container, with the two Facebook MediaViews as
            // the media and icon targets.
            fbNativeAd.registerViewForInteraction(contentLayout, mv, iconView, clickableViews);
            ExitAppAdNew.showNativeAdLayout(context);
        } catch (Exception e) {
            hideCrossAd();
            handleFbLoadError(context);
            Log.d(TAG, "loi: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Binds a cross-promotion ad. A null or inactive ad hides the area instead, which is also what
     * happens when no source has produced an ad at all.
     */
    public static void bindCrossAd(Context context, Ad ad) {
        if (ad == null || !ad.isActive()) {
            hideCrossAd();
            return;
        }
        mediaLayout.removeAllViews();
        iconLayout.removeAllViews();
        ImageView bannerView = new ImageView(context);
        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaLayout.addView(bannerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iconView = new ImageView(context);
        iconLayout.addView(iconView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Images load asynchronously through Picasso; the text fields below are filled straight
        // away.
        loadImage(ExitAppAdNew.getAdTitle(ad), bannerView);
        loadImage(ad.getIcon(), iconView);
        // Expects the store listing map to hold a ListAppItem under the key "default". Title,
        // description and call to action all come from that one entry.
        titleText.setText(((ListAppItem) ad.getStoreListing().get("default")).getTitle());
        bodyText.setText(((ListAppItem) ad.getStoreListing().get("default")).getDescription());
        ctaButton.setText(((ListAppItem) ad.getStoreListing().get("default")).getCallToAction());
        // Both the content area and the button get their own listener for the same ad, so either
        // tap opens the store.
        contentLayout.setOnClickListener(new CrossAdClick(context, ad));
        ctaButton.setOnClickListener(new CrossAdClick(context, ad));
        ExitAppAdNew.showNativeAdLayout(context);
    }

    /**
     * Looks up every ad view by resource name, starts the shimmer placeholder, and then binds the
     * first available ad.
     */
    public static void bindAdViews(Context context, View view) {
        try {
            iconLayout = view.findViewById(GlobalConstant.getIdResId(context, "native_ad_icon"));
            mediaLayout = view.findViewById(GlobalConstant.getIdResId(context, "native_layout_media"));
            titleText = view.findViewById(GlobalConstant.getIdResId(context, "native_ad_title"));
            bodyText = view.findViewById(GlobalConstant.getIdResId(context, "native_ad_body"));
            ctaButton = view.findViewById(GlobalConstant.getIdResId(context, "native_cta"));
            adChoiceLayout = view.findViewById(GlobalConstant.getIdResId(context, "native_adchoice_view"));
            contentLayout = view.findViewById(GlobalConstant.getIdResId(context, "layout_content_ad"));
            rootLayout = view.findViewById(GlobalConstant.getIdResId(context, "root_ad_view"));
            // Relies on screenWidth having been set by showExitDialog before this call.
            mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 16 * 9));
            mediaLayout.requestLayout();
            shimmerView = view.findViewById(GlobalConstant.getIdResId(context, "shimmer_view_container"));
            shimmerView.startShimmer();
            // Priority is Facebook, then AdMob, then cross-promotion. When all three slots are
            // empty, bindCrossAd receives null and hides the area.
            if (fbNativeAd != null) {
                inflateFbNativeView(context);
            } else if (unifiedNativeAd != null) {
                bindUnifiedNativeAd(context, unifiedNativeAd);
            } else {
                bindCrossAd(context, crossAd);
            }
        } catch (Exception e) {
            // A failed lookup or bind collapses the root view rather than showing a half-filled
            // layout.
            e.printStackTrace();
            rootLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false whenever the configured priority equals the NO_NET ordinal, even if ads are
     * cached; otherwise it returns true if any slot holds an ad.
     */
    public static boolean isAdAvailable() {
        int netPriority = config.getInt(GlobalConstant.flagPriorityKey, GlobalConstant.defaultNetwork);
        Log.d(TAG, "netPriority: " + netPriority);
        if (netPriority == GlobalConstant.NETWORK.NO_NET.ordinal()) return false;
        return unifiedNativeAd != null || fbNativeAd != null || crossAd != null;
    }

    /**
     * Loads one AdMob native ad through the ad unit from config, falling back to
     * GlobalConstant.adUnitIdSeven when that value is empty or config is null.
     */
    public static void loadAdmobAd(Context context) {
        String adUnitID = "";
        if (config != null) {
            adUnitID = config.getDecryptedString(GlobalConstant.gadNtExitKey);
            // When the live switch is off (it defaults to true), this returns without loading and
            // without starting any fallback.
            if (!config.getBoolean(GlobalConstant.gadNtExitLiveKey, true)) {
                return;
            }
        }
        if (TextUtils.isEmpty(adUnitID)) adUnitID = GlobalConstant.adUnitIdSeven;

        adLoader = new AdLoader.Builder(context, adUnitID)
                .forUnifiedNativeAd(unifiedNativeAd -> setUnifiedNativeAd(unifiedNativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        FirebaseAnalytics.getInstance(context).logEvent(GlobalConstant.exitNativeEventName, null);
                        ExitAppAdNew.getAdLoader().loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int loadAdError) {
                        Log.i("VIDEOSLIDESOWGOLD", "onAdFailedToLoad: " + loadAdError);
                        try {
                            adLoadFailed = true;
                            if (!fbLoadFailed) {
                                retryLoadFb(context);
                            } else {
                                retryLoadCross(context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        try {
                            Log.i("VIDEOSLIDESOWGOLD", "onAdLoaded: ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Obtains a Facebook NativeAdsManager through PowerNativeFB, taking one of two paths depending
     * on its load state.
     */
    public static void loadFbAds(Context context) {
        Log.i(TAG, "FB_loadAdB: ");
        // When getLoadState returns 0, a load starts with listeners routed to onFbAdsLoaded and
        // onFbAdError. This happens only for an Activity context; any other context does nothing.
        if (PowerNativeFB.getInstance().getLoadState() == 0) {
            Log.i(TAG, "FB_loadAdB1: ");
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                fbAdsManager = PowerNativeFB.getInstance().loadAdsManager(activity, new PowerNativeFB.FabAdListener() {
                    @Override
                    public void onLoadSucceeded() {
                        onFbAdsLoaded(activity);
                    }

                    @Override
                    public void onLoadFailed() {
                        onFbAdError(context);
                    }
                });
            }
        } else {
            Log.i(TAG, "FB_loadAdB2: ");
            // The other path reuses the manager without a listener. A loaded manager is pulled
            // from at once, and a missing manager triggers the fallback.
            fbAdsManager = PowerNativeFB.getInstance().loadAdsManager(context, null);
            if (fbAdsManager != null) {
                if (fbAdsManager.isLoaded()) {
                    getNativeFbAds(context);
                } else if (PowerNativeFB.getInstance().isLoading() && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    String fbPlacementID = "";
                    if (config != null) {
                        fbPlacementID = config.getDecryptedString(GlobalConstant.fanNtSplashKey);
                        // A placement that has been switched off counts as a Facebook failure, so
                        // the chain moves on instead of stopping.
                        if (!config.getBoolean(GlobalConstant.fanNtSplashLiveKey, true)) {
                            handleFbLoadError(context);
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(fbPlacementID)) fbPlacementID = GlobalConstant.fbPlacementIdTwo;
                    // The id is still empty even after the constant fallback, so this is treated
                    // as a failure too.
                    if (TextUtils.isEmpty(fbPlacementID)) {
                        handleFbLoadError(context);
                        return;
                    }

                    // Requests a single ad, with all media pre-cached before onAdsLoaded fires.
                    fbAdsManager = new NativeAdsManager(activity, fbPlacementID, 1);
                    fbAdsManager.setListener(new NativeAdsManager.Listener() {
                        @Override
                        public void onAdError(AdError adError) {
                            onFbAdError(context);
                        }

                        @Override
                        public void onAdsLoaded() {
                            onFbAdsLoaded(context);
                        }
                    });
                    fbAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                } else {

                    // A manager that is neither loaded nor loading, or a non-Activity context,
                    // also counts as a failure.
                    handleFbLoadError(context);
                }
            } else {
                handleFbLoadError(context);
            }
        }
    }

    /**
     * Builds a new FullAppExtend on every call, using the "home" placement, a fixed-delay fetcher
     * and a periodic fetcher every 3 minutes.
     */
    public static void loadCrossAds(Context context) {
        FullAppExtend extend = FullAppExtend.create(context);
        extend.setEnabled(true);
        extend.setPlacement("home");
        extend.setFatcherType("fixed_delay");
        extend.addFixedDelayFatcher(new FixedDelayAdFatcher(context, 3));
        extend.addPeriodicFatcher(new ErobicAdFatcher(context, 3L, TimeUnit.MINUTES));
        extend.setListener(new FullAppExtend.Listener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Records success, stores the ad for the next bindAdViews, and reveals the ad
                // area.
                getFullAppExtend().logSuccess();
                cacheCrossAd(ad);
                ExitAppAdNew.showNativeAdLayout(context);
                Log.i("VIDEOSLIDESOWGOLD", "onAdLoaded: cross");
            }

            @Override
            public void onAdError(com.dalrezo.richads.networking.adcross.AdError adError) {
                Log.i("VIDEOSLIDESOWGOLD", "onAdFailedToLoad: " + adError.getMessage());
                // Records the error and hides the ad area; no other source is tried after
                // cross-promotion.
                getFullAppExtend().logError();
                ExitAppAdNew.hideCrossAd();
            }

            public final void cacheCrossAd(Ad ad) {
                setCrossAd(ad);
            }
        });
        // Stored before load() so that the listener's getFullAppExtend() calls, and
        // CrossAdClick's, find this instance even if a callback fires during load.
        fullAppExtend = extend;
        extend.load();
    }

    public static void loadImage(String url, ImageView imageView) {
        // Empty or null URLs are skipped, so a missing banner or icon leaves the ImageView blank.
        if (TextUtils.isEmpty(url)) return;
        Picasso.get().load(url).into(imageView);
    }

    // Falls back to AdMob unless it already failed, otherwise to cross-promotion ads.
    public static void handleFbLoadError(Context context) {
        Log.i(TAG, "FB_onFbLoadError: ");
        // Setting the flag first means a later AdMob failure goes on to cross-promotion instead of
        // back to Facebook.
        fbLoadFailed = true;
        if (!adLoadFailed) {
            loadAdmobAd(context);
        } else {
            loadCrossAds(context);
        }
    }

    /**
     * Starts the load chain. NO_NET hides the area, GAD_NET and GAD_NO_INTERSTITIAL start with
     * AdMob, and every other value, including unknown ones, starts with Facebook.
     */
    public static void loadAdByNetwork(Context context) {
        int netPriority = config.getInt(GlobalConstant.flagPriorityKey, GlobalConstant.defaultNetwork);
        if (netPriority == GlobalConstant.NETWORK.NO_NET.ordinal()) {
            hideCrossAd();
        } else if (netPriority == GlobalConstant.NETWORK.GAD_NET.ordinal() || netPriority == GlobalConstant.NETWORK.GAD_NO_INTERSTITIAL.ordinal()) {
            loadAdmobAd(context);
        } else {
            loadFbAds(context);
        }
    }

    /**
     * Shows the exit dialog only for an Activity that is neither finishing nor destroyed; any
     * other context returns silently.
     */
    public static void showExitDialog(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity;
        try {
            activity = (Activity) context;
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String mPackage = context.getPackageName();
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
            // The width must be measured before bindAdViews, which uses it for the media height.
            screenWidth = displayMetrics.widthPixels;
            Dialog dialog = new Dialog(context);
            // The layout and the quit button are resolved by name through getIdentifier. A missing
            // resource throws, and the catch at the end swallows it, so no dialog appears.
            adView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ex_ad_exit_view", "layout", mPackage), null, false);
            bindAdViews(context, adView);
            adView.findViewById(context.getResources().getIdentifier("tv_quit", "id", mPackage))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The quit button cancels the dialog, finishes the activity, and then ends
                        // the process, which also discards all the static ad state.
                        dialog.cancel();
                        activity.finish();
                        System.exit(0);
                    }
                });
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(adView);
            // Not cancelable, so neither outside touches nor the default back handling close the
            // dialog. The key listener below handles back on its own.
            dialog.setCancelable(false);
            dialog.create();
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Dismisses on the back-key down event and consumes it, so the activity stays
                    // open and the back press does not reach it.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Sizing happens after show(): the dialog becomes full width, wraps its content
            // height, and sits at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            Animation animExit = AnimationUtils.loadAnimation(context, GlobalConstant.getAnimResId(context, "rich_ad_slide_up"));
            animExit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The call-to-action shake begins only once the slide-up animation has
                    // finished, so the two animations never overlap.
                    Animation shake = AnimationUtils.loadAnimation(context, GlobalConstant.getAnimResId(context, "rich_ad_shake"));
                    if (getCtaButton() != null) {
                        getCtaButton().startAnimation(shake);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (adView != null) {
                adView.startAnimation(animExit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for cross-promotion ads that holds the ad and the context it was bound with.
     */
    public static class CrossAdClick implements View.OnClickListener {
        public Ad ad;
        public Context context;

        public CrossAdClick(Context context, Ad ad) {
            this.ad = ad;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (ad != null) {
                // Hides the current ad, opens its store page, and then binds the feed's next ad.
                // If nextAd returns null or an inactive ad, bindCrossAd leaves the area hidden.
                ExitAppAdNew.hideCrossAd();
                Util.openStore(context, ad);

                if (getFullAppExtend() != null) {
                    ExitAppAdNew.showCrossAdFromClick(context, getFullAppExtend().nextAd());
                }
            }
        }
    }
}
