package com.dalrezo.richads.networking;

import android.content.Context;
import android.text.TextUtils;

import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

/**
 * Class load Facebook Native ads and cache ads manager for future use
 * Call {@link PowerNativeFB#loadAdsManager(Context, FabAdListener)} to fetch ads
 */
public class PowerNativeFB {
    // Ads manager cache
    public static NativeAdsManager nativeAdsManager;
    /**
     * Lazily created on the first getInstance call. nativeAdsManager is static, so the cache is
     * shared process-wide by every MaterialAdView.
     */
    public static PowerNativeFB instance;


    public RxConfigNode config;
    public boolean loading;


    // Listener for callback
    public interface FabAdListener {
        void onLoadFailed();
        void onLoadSucceeded();
    }

    public PowerNativeFB() {
        // Config is read once, when the singleton is first created.
        config = RxConfigApp.getInstance().getSecondaryNode();
        loading = false;
    }

    public static PowerNativeFB getInstance() {
        if (instance == null) {
            instance = new PowerNativeFB();
        }
        return instance;
    }

    /**
     * Get state of loaded ads
     *
     * @return 0 if ads were never loaded, 1 while loading, 2 when loaded
     */
    public int getLoadState() {
        if (nativeAdsManager == null) return 0;
        if (nativeAdsManager.isLoaded()) return 2;
        return 1;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Fetch the cached ads manager. If the cache is empty, load ads manager from network
     * With the first call of this function, the cache was not exists so you should pass a non-null
     * listener object for callback
     *
     *
     * @return Ad manager. May be null if native ads are disabled or no placement id is set
     */
    public NativeAdsManager loadAdsManager(Context context, FabAdListener listener) {
        // Only the first call builds the manager. Later calls return the cached one even if its
        // load failed, and their listener arguments are ignored.
        if (nativeAdsManager == null) {
            loading = true;
            String placementId = "";
            if (config != null) {
                placementId = config.getDecryptedString(GlobalConstant.fanNtSplashKey);
                if (!config.getBoolean(GlobalConstant.fanNtSplashLiveKey, true)) return notLoaded(listener);
            }
            if (TextUtils.isEmpty(placementId))  placementId = GlobalConstant.fbPlacementIdTwo;
            if (TextUtils.isEmpty(placementId)) return notLoaded(listener);

            // Eight ads are requested so several views can draw from one shared manager.
            nativeAdsManager = new NativeAdsManager(context, placementId, 8);
            nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdError(AdError adError) {
                    loading = false;
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }

                @Override
                public void onAdsLoaded() {
                    loading = false;
                    if (listener != null) {
                        listener.onLoadSucceeded();
                    }
                }
            });
            // If loading with full media caching throws, it is retried once without media caching.
            // A second exception propagates to the caller.
            try{
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            }catch (Exception e){
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
                e.printStackTrace();
            }

        }
        return nativeAdsManager;
    }

    /** Native ads are off or have no placement: the caller's fallback goes on. */
    private NativeAdsManager notLoaded(FabAdListener listener) {
        loading = false;
        if (listener != null) listener.onLoadFailed();
        return null;
    }
}
