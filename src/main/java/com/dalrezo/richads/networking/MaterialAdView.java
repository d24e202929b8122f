/*
 * Shows one native ad in an inflated layout. It tries AdMob and Facebook Audience Network in an
 * order read from remote config, and falls back to cross-promotion ads when both fail.
 * Construction inflates the layout, starts a shimmer placeholder, picks an AdMob unit from the
 * flag attribute, then starts the first network. Each network's failure handler sets its own
 * failed flag and starts the other network, or the cross ads once both flags are set. Every
 * successful path fills the same title, body, call-to-action, icon and media views and ends in
 * showAd; a cross-ad error hides the view.
 */
package com.dalrezo.richads.networking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MaterialAdView extends LinearLayout {

    /**
     * Holds the ad image or video; its height is set to a 16:9 share of screenWidth in initViews
     * and bindNativeAd.
     */
    public LinearLayout mediaViewContainer;
    public TextView titleView, bodyView;
    /**
     * Current Facebook ad; fetchNativeAd unregisters and destroys the previous one before
     * replacing it.
     */
    public NativeAd nativeAd;
    public LinearLayout adChoiceContainer;
    public LinearLayout iconContainer;
    public Button ctaButton;
    public LinearLayout rootView;
    public RelativeLayout contentLayout;
    /**
     * Set in initViews and used to build every AdMob and cross-ad object, so loadAdmobAd and
     * loadCrossAds need initViews to have got that far.
     */
    public Context hostContext;
    /**
     * Display width in pixels, used only to size the media container.
     */
    public int screenWidth;
    /**
     * Assigned by the field initializer, which runs before each constructor body, so setAttributes
     * and initViews already see it.
     */
    public RxConfigNode config = RxConfigApp.getInstance().getSecondaryNode();
    /**
     * Chooses which of five AdMob unit keys initViews reads; stays 4 with the one-argument
     * constructor or when the attribute is absent.
     */
    public int flag = 4;
    /**
     * The Facebook manager in use: the shared one from PowerNativeFB, or a one-ad manager built in
     * loadFacebookAds while the shared one is still loading.
     */
    public NativeAdsManager nativeAdsManager;
    /**
     * Per-network failure flags; nothing resets them, so once both are true every later failure
     * goes straight to the cross ads.
     */
    public boolean admobFailed = false, fbFailed = false;
    /**
     * Kept so the click callback can send a new request through the same loader.
     */
    public AdLoader adLoader;
    public String placementId;
    /**
     * Cross-ad controller from the latest loadCrossAds call; CrossAdClick asks it for the next ad.
     */
    public FullAppExtend crossAdExtend;
    public ShimmerFrameLayout shimmerContainer;

    public MaterialAdView(Context context) {
        super(context);
        initViews();
    }

    public MaterialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setAttributes has to run before initViews, because the switch on flag inside initViews
        // picks the AdMob unit.
        setAttributes(attrs);
        initViews();
    }

    public MaterialAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        initViews();
    }


    /**
     * Final step of every successful load: ends the placeholder shimmer, reveals the root view and
     * starts the shake animation on the call-to-action button.
     */
    public void showAd() {
        stopShimmer();
        if (rootView != null) {
            rootView.setVisibility(VISIBLE);
        }
        // Animation and drawable are looked up by resource name through GlobalConstant rather than
        // by generated ids.
        Animation animShake = AnimationUtils.loadAnimation(this.getContext(),
                GlobalConstant.getAnimResId(this.getContext(), "rich_ad_shake"));
        if (mediaViewContainer != null) {
            mediaViewContainer.setBackgroundColor(Color.WHITE);
        }
        if (ctaButton != null) {
            ctaButton.setBackgroundResource(GlobalConstant.getDrawableResId(this.getContext(), "material_btn_cta"));
            ctaButton.startAnimation(animShake);
        }
    }

    /**
     * Used when the config turns ads off and when the cross ads fail; stopping the shimmer keeps
     * the hidden placeholder from animating.
     */
    public void hideAdView() {
        if (rootView != null) {
            rootView.setVisibility(GONE);
        }
        stopShimmer();
    }

    public final void stopShimmer() {
        if (shimmerContainer != null) {
            shimmerContainer.stopShimmer();
        }
    }

    /**
     * Fills the views from the Facebook ad that fetchNativeAd selected; a null ad or any exception
     * while binding counts as a Facebook failure and moves on to AdMob or the cross ads.
     */
    public final void bindNativeAd(Context context) {
        //FACEBOOK AD LOAD SUCCESS. CONTINUE POPULATE DATAS
        try {
            if (nativeAd == null) {
                onFbLoadError();
            } else {
                iconContainer.removeAllViews();
                adChoiceContainer.removeAllViews();
                // Old icon and ad-choice views are cleared first, so a rebind does not stack a
                // second set.
                adChoiceContainer.addView(new AdOptionsView(context, nativeAd, null), 0);
                titleView.setText(nativeAd.getAdvertiserName());
                ctaButton.setText(nativeAd.getAdCallToAction());
                // Only the call-to-action button is passed as clickable; the media and icon views
                // are registered separately below.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(ctaButton);
                if (bodyView != null) {
                    bodyView.setText(nativeAd.getAdBodyText());
                }
                MediaView adIconView = new MediaView(context);
                MediaView adMediaView = new MediaView(context);
                RelativeLayout.LayoutParams lParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                iconContainer.addView(adIconView, lParams);
                if (mediaViewContainer != null) {
                    // Integer division runs before the multiply: a width of 1080 gives 1080 / 16 =
                    // 67, then 67 * 9 = 603 pixels high.
                    mediaViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            screenWidth / 16 * 9));
                    mediaViewContainer.requestLayout();
                    mediaViewContainer.removeAllViews();
                    mediaViewContainer.addView(adMediaView, lParams);
                }
                // Connects the filled content layout, media and icon views to the ad so the SDK
                // can handle impressions and clicks.
                nativeAd.registerViewForInteraction(contentLayout, adMediaView, adIconView, clickableViews);
                showAd();
            }
        } catch (Exception e) {
            onFbLoadError();
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and finds its views, sizes the media area, starts the shimmer, chooses
     * the AdMob unit and starts the first network. Any exception, such as a missing resource, is
     * printed and ends setup early, leaving the view partly built.
     */
    public final void initViews() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
            // The layout is found by name; getIdentifier returns 0 when no such layout exists, the
            // inflate call then throws, and the catch below absorbs it.
            int resLayout = this.getResources().getIdentifier("df_ad_layout_new", "layout", getContext().getPackageName());
            LinearLayout.inflate(getContext(), resLayout, this);
            iconContainer = findViewById(GlobalConstant.getIdResId(this.getContext(), "native_ad_icon"));
            titleView = findViewById(GlobalConstant.getIdResId(this.getContext(), "native_ad_title"));
            bodyView = findViewById(GlobalConstant.getIdResId(this.getContext(), "native_ad_body"));
            ctaButton = findViewById(GlobalConstant.getIdResId(this.getContext(), "native_cta"));
            adChoiceContainer = findViewById(GlobalConstant.getIdResId(this.getContext(), "native_adchoice_view"));
            contentLayout = findViewById(GlobalConstant.getIdResId(this.getContext(), "layout_content_ad"));
            mediaViewContainer = findViewById(GlobalConstant.getIdResId(this.getContext(), "native_layout_media"));
            rootView = findViewById(GlobalConstant.getIdResId(this.getContext(), "root_ad_view"));
            mediaViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    screenWidth / 16 * 9));
            mediaViewContainer.requestLayout();
            shimmerContainer = findViewById(GlobalConstant.getIdResId(this.getContext(), "shimmer_view_container"));
            // Keeps running until showAd or hideAdView stops it.
            shimmerContainer.startShimmer();
            //Admob
            hostContext = getContext();
            // Each numbered case reads its own unit key and enabled switch from config, and uses a
            // built-in unit when the key is empty; for example flag 4 reads
            // KEY_ADMOB_NATIVE_FLAG_4 and falls back to adUnitIdFour.
            switch (flag) {
                case 1:
                    if (config != null) {
                        placementId = config.getDecryptedString(GlobalConstant.KEY_ADMOB_NATIVE_FLAG_1);
                        if (!config.getBoolean(GlobalConstant.KEY_ADMOB_NATIVE_ENABLED_FLAG_1, true)) {
                            // A disabled unit returns before the network choice below, so no
                            // network is loaded and the shimmer placeholder stays on screen.
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(placementId)) {
                        placementId = GlobalConstant.adUnitIdOne;
                    }
                    break;
                case 2:
                    if (config != null) {
                        placementId = config.getDecryptedString(GlobalConstant.KEY_ADMOB_NATIVE_FLAG_2);
                        if (!config.getBoolean(GlobalConstant.KEY_ADMOB_NATIVE_ENABLED_FLAG_2, true)) {
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(placementId)) {
                        placementId = GlobalConstant.adUnitIdTwo;
                    }
                    break;
                case 3:
                    if (config != null) {
                        placementId = config.getDecryptedString(GlobalConstant.KEY_ADMOB_NATIVE_FLAG_3);
                        if (!config.getBoolean(GlobalConstant.KEY_ADMOB_NATIVE_ENABLED_FLAG_3, true)) {
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(placementId)) {
                        placementId = GlobalConstant.adUnitIdThree;
                    }
                    break;
                case 4:
                    if (config != null) {
                        placementId = config.getDecryptedString(GlobalConstant.KEY_ADMOB_NATIVE_FLAG_4);
                        if (!config.getBoolean(GlobalConstant.KEY_ADMOB_NATIVE_ENABLED_FLAG_4, true)) {
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(placementId)) {
                        placementId = GlobalConstant.adUnitIdFour;
                    }
                    break;
                case 5:
                    if (config != null) {
                        placementId = config.getDecryptedString(GlobalConstant.KEY_ADMOB_NATIVE_FLAG_5);
                        if (!config.getBoolean(GlobalConstant.KEY_ADMOB_NATIVE_ENABLED_FLAG_5, true)) {
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(placementId)) {
                        placementId = GlobalConstant.adUnitIdFive;
                    }
                    break;
                // Any flag outside 1 to 5, say 7, skips the config lookup and the enabled check
                // and always uses adUnitIdSix.
                default:
                    placementId = GlobalConstant.adUnitIdSix;
                    break;
            }

            // The config value is compared with NETWORK ordinals: NO_NET hides the view, the two
            // AdMob entries load AdMob first, and every other value loads Facebook first.
            int fbEnable = config.getInt(GlobalConstant.flagPriorityKey, GlobalConstant.defaultNetwork);

            if (fbEnable == GlobalConstant.NETWORK.NO_NET.ordinal()) {
                hideAdView();
            } else if (fbEnable == GlobalConstant.NETWORK.GAD_NET.ordinal() || fbEnable == GlobalConstant.NETWORK.GAD_NO_INTERSTITIAL.ordinal()) { //Admob first
                loadAdmobAd();
            } else { //Facebook first
                loadFacebookAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an AdMob loader for placementId and requests one unified native ad. Success moves the
     * existing content layout inside a UnifiedNativeAdView; failure passes control to Facebook or
     * to the cross ads.
     */
    public final void loadAdmobAd() {
        adLoader = new AdLoader
                .Builder(hostContext, placementId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // Clears the containers and the root view before filling them, so a reload
                    // replaces the old ad instead of adding to it.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        mediaViewContainer.removeAllViews();
                        iconContainer.removeAllViews();
                        adChoiceContainer.removeAllViews();
                        rootView.removeAllViews();
                        titleView.setText(ad.getHeadline());
                        bodyView.setText(ad.getBody());
                        ctaButton.setText(ad.getCallToAction());

                        UnifiedNativeAdView adView = new UnifiedNativeAdView(hostContext);
                        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        com.google.android.gms.ads.formats.MediaView admobMediaView = new com.google.android.gms.ads.formats.MediaView(hostContext);
                        mediaViewContainer.addView(admobMediaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        ImageView iconView = new ImageView(hostContext);
                        iconContainer.addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        // With no icon drawable the icon area is hidden rather than left empty.
                        com.google.android.gms.ads.formats.NativeAd.Image iconImage = ad.getIcon();
                        if (iconImage != null && iconImage.getDrawable() != null) {
                            iconView.setImageDrawable(iconImage.getDrawable());
                            iconContainer.setVisibility(View.VISIBLE);
                        } else {
                            iconContainer.setVisibility(View.GONE);
                        }

                        // Registers the layout's own title, body and call-to-action views,
                        // together with the new media and icon views, so the SDK tracks them for
                        // this ad.
                        adView.setHeadlineView(titleView);
                        adView.setMediaView(admobMediaView);
                        adView.setCallToActionView(ctaButton);
                        adView.setBodyView(bodyView);
                        adView.setIconView(iconView);
                        adView.setNativeAd(ad);
                        // A view can have only one parent and addView throws otherwise, so the
                        // content layout is detached from whatever still holds it before it moves
                        // into the ad view.
                        ViewGroup parent = (ViewGroup) contentLayout.getParent();
                        if (parent != null) {
                            parent.removeView(contentLayout);
                        }
                        adView.addView(contentLayout);
                        rootView.addView(adView);
                        showAd();
                    }
                })
                .withAdListener(new AdListener() {
                    // Same fallback rule as onFbLoadError, mirrored: try Facebook if it has not
                    // failed yet, otherwise go to the cross ads.
                    @Override
                    public void onAdFailedToLoad(int loadAdError) {
                        Log.i("HOME_ADS", "Admob_onAdFailedToLoad: " + loadAdError);
                        try {
                            admobFailed = true;
                            if (!fbFailed) {
                                loadFacebookAds();
                            } else {
                                loadCrossAds();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        try {
                            Log.i("HOME_ADS", "Admob_onAdLoaded: ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Logs an analytics event whose name ends with the flag value, then requests a
                    // new ad through the same loader; when it arrives, the loaded callback
                    // replaces the clicked ad.
                    @Override
                    public void onAdClicked() {
                        FirebaseAnalytics.getInstance(getContext()).logEvent(GlobalConstant.splashNativeClickEventName + flag, null);
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }

                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void setAttributes(AttributeSet attrs) {
        // Reads an integer attribute named flag from the app's own attribute namespace, defaulting
        // to 4.
        flag = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", 4);
        Log.d("TAG", "Flag :" + flag);
    }

    /**
     * Swaps in the next ad from the Facebook manager and binds it, or reports a Facebook failure
     * when none is returned.
     */
    public final void fetchNativeAd(Context context) {
        try {
            //Fetching ads
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = nativeAdsManager.nextNativeAd();
            // An ad without a call to action is replaced once, but the replacement is kept even if
            // it also lacks one.
            if (nativeAd == null || !nativeAd.hasCallToAction()) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            //if get null try again
            for (int i = 0; i < 4; i++) {
                if (nativeAd == null) {
                    nativeAd = nativeAdsManager.nextNativeAd();
                } else {
                    break;
                }
            }
            if (nativeAd == null) {
                //failed to fetch Facebook ads
                onFbLoadError();
            } else { //success. continue populate data
                bindNativeAd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Facebook failure path, reached from every Facebook error branch: try AdMob if it has not
     * failed yet, otherwise load the cross ads.
     */
    public final void onFbLoadError() {
        // Called when Facebook ad failed to load ads
        Log.i("HOME_ADS", "FB_onFbLoadError: ");
        fbFailed = true;
        if (!admobFailed) {
            loadAdmobAd();
        } else {
            //No wait. load cross ads
            loadCrossAds();
        }

    }

    /**
     * With no shared manager yet, one is created with this view as listener when the context is an
     * Activity; any other context falls back as a failed load does. Once loading has started, the
     * cached manager is used directly.
     */
    public final void loadFacebookAds() {
        //Loading Facebook Ads
        if (PowerNativeFB.getInstance().getLoadState() == 0) {
            // Ads never loaded
            if (getContext() instanceof Activity) {
                // First load of the shared cache: PowerNativeFB builds an eight-ad manager and
                // reports back here, or calls onLoadFailed at once when the config disables native
                // ads or no placement is set.
                nativeAdsManager = PowerNativeFB.getInstance().loadAdsManager((Activity) getContext(), new PowerNativeFB.FabAdListener() {
                    // Delegates to onFbLoadError, which picks AdMob or the cross ads from the
                    // flags.
                    @Override
                    public void onLoadFailed() {
                        //Load Facebook failed. load admob
                        onFbLoadError();
                    }

                    // Fetches from the manager once the shared load has finished.
                    @Override
                    public void onLoadSucceeded() {
                        // Ads manager loaded
                        fetchNativeAd((Activity) getContext());
                    }
                });
            } else {
                // Only an Activity context may start the first load; any other context counts as a
                // Facebook failure.
                onFbLoadError();
            }
        } else {
            //Ads already loaded. fetching now
            nativeAdsManager = PowerNativeFB.getInstance().loadAdsManager(getContext(), null);
            // State is not 0 here, so the shared manager exists and loadAdsManager returns it
            // without starting another load; the null listener is never called.
            if (nativeAdsManager != null) {
                if (nativeAdsManager.isLoaded()) {
                    fetchNativeAd(getContext());
                } else {
                    // While the shared manager is still loading, an Activity context loads its own
                    // one-ad manager rather than waiting; otherwise this counts as a failure.
                    if (PowerNativeFB.getInstance().isLoading() && getContext() instanceof Activity) {
                        // Placement comes from the same config keys and fallback id that
                        // PowerNativeFB uses.
                        String placementId = "";
                        if (config != null) {
                            placementId = config.getDecryptedString(GlobalConstant.fanNtSplashKey);
                            if (!config.getBoolean(GlobalConstant.fanNtSplashLiveKey, true)) {
                                onFbLoadError();
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(placementId)) {
                            placementId = GlobalConstant.fbPlacementIdTwo;
                        }
                        if (TextUtils.isEmpty(placementId)) {
                            onFbLoadError();
                            return;
                        }
                        Activity activity = (Activity) getContext();
                        // This manager replaces the field's reference to the shared one but is not
                        // stored in the PowerNativeFB cache.
                        nativeAdsManager = new NativeAdsManager(activity, placementId, 1);
                        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                            @Override
                            public void onAdsLoaded() {
                                fetchNativeAd(getContext());
                            }

                            @Override
                            public void onAdError(AdError adError) {
                                onFbLoadError();
                            }
                        });
                        // fetchNativeAd runs only after this manager reports its ad loaded.
                        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    } else {
                        onFbLoadError();
                    }
                }
            } else {
                onFbLoadError();
            }
        }

    }

    /**
     * Last fallback after both networks fail: builds a fresh cross-ad controller for the "home"
     * placement with a fixed-delay fetcher and a three-minute periodic fetcher, then loads.
     */
    public final void loadCrossAds() {
        crossAdExtend = FullAppExtend.create(hostContext);
        FullAppExtend extend = crossAdExtend;
        extend.setEnabled(true);
        extend.setPlacement("home");
        extend.setFatcherType("fixed_delay"); // Specify a type of ad fatcher
        extend.addFixedDelayFatcher(new FixedDelayAdFatcher(hostContext, 3));
        extend.addPeriodicFatcher(new ErobicAdFatcher(hostContext, 3, TimeUnit.MINUTES));
        extend.setListener(new FullAppExtend.Listener() {
            @Override
            public void onAdError(com.dalrezo.richads.networking.adcross.AdError adError) {
                // An error here is final: nothing else is tried and the view is hidden.
                crossAdExtend.logError();
                hideAdView();
            }

            // A cross ad is bound and shown like the network ads, and success is logged.
            @Override
            public void onAdLoaded(Ad ad) {
                crossAdExtend.logSuccess();
                bindCrossAd(ad);
                showAd();
            }
        });
        crossAdExtend.load();
    }


    //    Binding cross ads
    public final void bindCrossAd(Ad ad) {
        // Fills the shared views from the cross ad's "default" store listing; images are loaded by
        // Picasso in the background, so they may appear after the text.
        mediaViewContainer.removeAllViews();
        iconContainer.removeAllViews();
        ImageView adImage = new ImageView(hostContext);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaViewContainer.addView(adImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView iconImage = new ImageView(hostContext);
        iconContainer.addView(iconImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadImage(getMediaUrl(ad), adImage);
        loadImage(ad.getIcon(), iconImage);
        titleView.setText(ad.getStoreListing().get("default").getTitle());
        bodyView.setText(ad.getStoreListing().get("default").getDescription());
        ctaButton.setText(ad.getStoreListing().get("default").getCallToAction());
        // Clicks on both the whole content area and the button open the store for this ad.
        contentLayout.setOnClickListener(new CrossAdClick(ad));
        ctaButton.setOnClickListener(new CrossAdClick(ad));
    }


    /**
     * Click handler for a cross ad: logs the click, opens the store for its ad, then binds the
     * controller's next ad so the next view shows a different one.
     */
    public class CrossAdClick implements OnClickListener {

        public Ad ad;

        public CrossAdClick(Ad ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            // A null ad makes the click do nothing.
            if (ad != null) {
                crossAdExtend.logClick();
                Util.openStore(hostContext, ad);
                if (crossAdExtend != null) {
                    // The next ad is bound in place without calling showAd, since the view is
                    // already visible.
                    bindCrossAd(crossAdExtend.nextAd());
                }
            }
        }
    }

    /**
     * A null or empty URL is skipped, leaving the image view blank.
     */
    public static void loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        Picasso.get().load(url).into(imageView);
    }

    /**
     * Tries the plain banner first, then the 965x750 and 1024x500 sizes; if all are empty the
     * empty value is returned and loadImage skips it.
     */
    public static String getMediaUrl(Ad ad) {
        String coverImage = ad.getBanner();
        if (TextUtils.isEmpty(coverImage)) {
            coverImage = ad.getBanner965x750();
        }
        if (TextUtils.isEmpty(coverImage)) {
            coverImage = ad.getBanner1024x500();
        }
        return coverImage;
    }
}
