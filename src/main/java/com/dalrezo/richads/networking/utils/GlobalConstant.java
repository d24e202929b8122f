/*
 * Holds app-wide settings as public static fields: config key names, ad-unit and placement IDs,
 * analytics event names, URL and path segments, and wallpaper asset paths, plus four helpers that
 * look up resource IDs by name at runtime. Most key strings are built from char arrays when the
 * class is first loaded, so they are ready before any caller reads them. Most fields are not
 * final, so any code can reassign them. Fields derived from other fields copy the value once at
 * class initialization, so a later reassignment of the source does not reach them.
 */
package com.dalrezo.richads.networking.utils;

import android.content.Context;

public class GlobalConstant {
    /**
     * String.valueOf(char[]) copies the array into a new String. The same pattern builds every key
     * below.
     */
    public static String encodedAppId = String.valueOf(new char[]{'8', 'Q', '6', 'O', 's', 'O', 'n', 'j', 'H', 'F', 'K', 'Q', 'Q', 'L', 'u', 'c', 'k', 'y', '5', 's', 'W', 'B'});
    /**
     * Stored in encoded form. Nothing in this class decodes it, so any reader must decode it
     * before using it as an address.
     */
    public static String encodedUrlPrimary = String.valueOf(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9', 'j', 'b', '2', '5', 'n', 'Y', 'X', 'B', 'w', 'L', 'm', 'N', 'v', 'b', 'S', '9', 'h', 'c', 'G', 'k', 'v', 'M', 'y', '4', 'w', 'L', '2', 'N', 'v', 'b', 'm', 'Z', 'p', 'Z', 'y', '8', '='});
    /**
     * Its characters match encodedUrlPrimary up to the trailing part, so the two differ only at
     * the end.
     */
    public static String encodedUrlSecondary = String.valueOf(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9', 'j', 'b', '2', '5', 'n', 'Y', 'X', 'B', 'w', 'L', 'm', 'N', 'v', 'b', 'S', '9', 'h', 'c', 'G', 'k', 'v', 'M', 'y', '4', 'w', 'L', '2', 'N', 'h', 'b', 'X', 'B', 'h', 'a', 'W', 'd', 'u', 'L', 'w', '=', '='});
    /**
     * Stores the ordinal, not the enum. With the declaration order below, FB_NET gives 1.
     * Reordering or inserting NETWORK constants before FB_NET silently changes this int and any
     * value compared against it.
     */
    public static int defaultNetwork = NETWORK.FB_NET.ordinal();
    /**
     * Defaults to true. Because the field is not final, callers can switch it off for the whole
     * process.
     */
    public static boolean enabledFlag = true;

    /**
     * Config lookup key used to decide priority between networks; the value is the key name, not
     * the setting itself.
     */
    public static String flagPriorityKey = String.valueOf(new char[]{'f', 'l', 'a', 'g', 'P', 'r', 'i', 'o', 'r', 'i', 't', 'y'});
    public static String gadItSplashFlagKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 's', 'p', 'l', 'a', 's', 'h', '_', 'f', 'l', 'a', 'g'});

    /**
     * The fan_ keys follow a prefix_type_placement pattern. Where a matching _live key exists, it
     * is the on/off switch for that slot.
     */
    public static String fanItSplashKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'i', 't', '_', 's', 'p', 'l', 'a', 's', 'h'});
    public static String fanNtSplashKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'n', 't', '_', 's', 'p', 'l', 'a', 's', 'h'});

    public static String fanBannerGlobalKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'b', 'a', 'n', 'n', 'e', 'r', '_', 'g', 'l', 'o', 'b', 'a', 'l'});
    /**
     * The _live variants sit beside base keys of the same name. Keep both spellings in step when
     * adding a placement.
     */
    public static String fanBannerGlobalLiveKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'b', 'a', 'n', 'n', 'e', 'r', '_', 'g', 'l', 'o', 'b', 'a', 'l', '_', 'l', 'i', 'v', 'e'});
    public static String fanItSplashLiveKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'i', 't', '_', 's', 'p', 'l', 'a', 's', 'h', '_', 'l', 'i', 'v', 'e'});
    public static String fanItResultLiveKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'i', 't', '_', 'r', 'e', 's', 'u', 'l', 't', '_', 'l', 'i', 'v', 'e'});
    public static String fanItSlideLiveKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'i', 't', '_', 's', 'l', 'i', 'd', 'e', '_', 'l', 'i', 'v', 'e'});
    public static String fanNtEditLiveKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'n', 't', '_', 'e', 'd', 'i', 't', '_', 'l', 'i', 'v', 'e'});
    public static String fanNtSplashLiveKey = String.valueOf(new char[]{'f', 'a', 'n', '_', 'n', 't', '_', 's', 'p', 'l', 'a', 's', 'h', '_', 'l', 'i', 'v', 'e'});

    /**
     * The gad_ keys use the same naming scheme as the fan_ keys above: it for one ad kind, nt for
     * the other, then the screen name.
     */
    public static String gadItResultLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 'r', 'e', 's', 'u', 'l', 't', '_', 'l', 'i', 'v', 'e'});
    public static String gadItResultKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 'r', 'e', 's', 'u', 'l', 't'});
    public static String gadItSlideLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 's', 'l', 'i', 'd', 'e', '_', 'l', 'i', 'v', 'e'});
    public static String gadItSlideKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 's', 'l', 'i', 'd', 'e'});
    public static String gadItEditLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 'e', 'd', 'i', 't', '_', 'l', 'i', 'v', 'e'});
    public static String gadItEditKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 'e', 'd', 'i', 't'});

    public static String gadItSplashLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 's', 'p', 'l', 'a', 's', 'h', '_', 'l', 'i', 'v', 'e'});
    public static String gadItSplashKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'i', 't', '_', 's', 'p', 'l', 'a', 's', 'h'});

    /**
     * Each gad_nt_ placement here is declared as a base key followed by its _live partner, except
     * the pairs split across the blank line.
     */
    public static String gadNtEditKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'e', 'd', 'i', 't'});
    public static String gadNtEditLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'e', 'd', 'i', 't', '_', 'l', 'i', 'v', 'e'});
    public static String gadNtExitKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'e', 'x', 'i', 't'});
    public static String gadNtExitLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'e', 'x', 'i', 't', '_', 'l', 'i', 'v', 'e'});
    public static String gadNtMessageKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'm', 'e', 's', 's', 'a', 'g', 'e'});
    public static String gadNtMessageLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'm', 'e', 's', 's', 'a', 'g', 'e', '_', 'l', 'i', 'v', 'e'});
    public static String gadNtShareKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 's', 'h', 'a', 'r', 'e'});

    public static String gadNtShareLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 's', 'h', 'a', 'r', 'e', '_', 'l', 'i', 'v', 'e'});
    public static String gadNtResultKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'r', 'e', 's', 'u', 'l', 't'});
    public static String gadNtResultLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'r', 'e', 's', 'u', 'l', 't', '_', 'l', 'i', 'v', 'e'});
    public static String gadNtHomeKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'h', 'o', 'm', 'e'});
    public static String gadNtHomeLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 'h', 'o', 'm', 'e', '_', 'l', 'i', 'v', 'e'});
    public static String gadNtSplashKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 's', 'p', 'l', 'a', 's', 'h'});
    public static String gadNtSplashLiveKey = String.valueOf(new char[]{'g', 'a', 'd', '_', 'n', 't', '_', 's', 'p', 'l', 'a', 's', 'h', '_', 'l', 'i', 'v', 'e'});

    /**
     * Compile-time constants, unlike most fields here. They are inlined at every use site, so
     * changing them requires recompiling the callers.
     */
    public static final String fbPlacementIdOne = "YOUR_FB_PLACEMENT_ID_1";
    public static final String fbPlacementIdTwo = "YOUR_FB_PLACEMENT_ID_2";
    public static final String fbPlacementIdThree = "YOUR_FB_PLACEMENT_ID_3";

    /**
     * Ten ad-unit IDs. Nine and Ten are reused below as the rewarded unit and its fallback.
     */
    public static final String adUnitIdOne = "YOUR_AD_UNIT_ID_1";
    public static final String adUnitIdTwo = "YOUR_AD_UNIT_ID_2";
    public static final String adUnitIdThree = "YOUR_AD_UNIT_ID_3";
    public static final String adUnitIdFour = "YOUR_AD_UNIT_ID_4";
    public static final String adUnitIdFive = "YOUR_AD_UNIT_ID_5";
    public static final String adUnitIdSix = "YOUR_AD_UNIT_ID_6";
    public static final String adUnitIdSeven = "YOUR_AD_UNIT_ID_7";
    public static final String adUnitIdEight = "YOUR_AD_UNIT_ID_8";
    public static final String adUnitIdNine = "YOUR_AD_UNIT_ID_9";
    public static final String adUnitIdTen = "YOUR_AD_UNIT_ID_10";

    /**
     * Ordinals run from NO_NET = 0 to FB_NO_INTERSTITIAL = 5. defaultNetwork stores an ordinal, so
     * new constants belong at the end to keep existing numbers stable.
     */
    public enum NETWORK {
        NO_NET,
        FB_NET,
        FB_GAD_INTERSTITIAL,
        GAD_NET,
        GAD_NO_INTERSTITIAL,
        FB_NO_INTERSTITIAL,
    }

    /**
     * Resolves a string resource by name through Resources.getIdentifier in the app's own package,
     * so resources merged from libraries resolve too. It returns 0 when no resource of that name
     * and type exists, so callers must check for 0 before using the ID.
     */
    public static int getStringResId(Context context, String keyName) {
        return context.getResources().getIdentifier(keyName, "string", context.getPackageName());
    }

    /**
     * Same lookup as getStringResId, but against the drawable type. An unknown name gives 0.
     */
    public static int getDrawableResId(Context context, String keyName) {
        return context.getResources().getIdentifier(keyName, "drawable", context.getPackageName());
    }

    /**
     * Same lookup against the anim type. An unknown name gives 0.
     */
    public static int getAnimResId(Context context, String keyName) {
        return context.getResources().getIdentifier(keyName, "anim", context.getPackageName());
    }

    /**
     * Same lookup against the id type, which is useful for finding views by a name held in config.
     * An unknown name gives 0.
     */
    public static int getIdResId(Context context, String keyName) {
        return context.getResources().getIdentifier(keyName, "id", context.getPackageName());
    }

    // Value built but never stored
    static {
        String.valueOf(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9', 'j', 'b', '2', '5', 'n', 'Y', 'X', 'B', 'w', 'L', 'm', 'N', 'v', 'b', 'S', '9', 'h', 'c', 'G', 'k', 'v', 'M', 'y', '4', 'w', 'L', '2', 'x', 'h', 'c', '3', 'R', 'l', 'c', '3', 'Q', 'v'});
    }

    /**
     * encodedEndpointB starts with this exact character sequence and adds more characters after
     * it.
     */
    public static String encodedEndpointA = String.valueOf(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9', 'z', 'a', 'X', 'R', 'l', 'c', 'y', '5', 'n', 'b', '2', '9', 'n', 'b', 'G', 'U', 'u', 'Y', '2', '9', 't', 'L', '3', 'Z', 'p', 'Z', 'X', 'c', 'v', 'c', 'G', 'h', 'v', 'd', 'G', '9', 'j', 'c', 'm', 'V', 'h', 'd', 'G', 'V', 'k'});
    public static String encodedEndpointB = String.valueOf(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9', 'z', 'a', 'X', 'R', 'l', 'c', 'y', '5', 'n', 'b', '2', '9', 'n', 'b', 'G', 'U', 'u', 'Y', '2', '9', 't', 'L', '3', 'Z', 'p', 'Z', 'X', 'c', 'v', 'c', 'G', 'h', 'v', 'd', 'G', '9', 'j', 'c', 'm', 'V', 'h', 'd', 'G', 'V', 'k', 'd', 'G', 'V', 'y', 'b', 'Q', '=', '='});

    /**
     * Base64 of the config address (RxConfigClient) and of the cross-promotion address
     * (FullAppExtend). MainApp replaces both when its server setting is given.
     */
    public static String Y = encodedUrlPrimary;
    /**
     * Copies encodedEndpointA when the class loads. Reassigning encodedEndpointA afterwards does
     * not change ADS_ENDPOINT.
     */
    public static String ADS_ENDPOINT = encodedEndpointA;

    // Plain-HTTP address, built but never stored
    static {
        String.valueOf(new char[]{'h', 't', 't', 'p', ':', '/', '/', 'a', 'd', 's', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/'});
    }

    public static String baseUrl = String.valueOf(new char[]{'h', 't', 't', 'p', 's', ':', '/', '/', 'a', 'd', 's', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/'});

    // Preference key, built but never stored
    static {
        String.valueOf(new char[]{'A', 'D', 'S', '_', 'P', 'R', 'E', 'F', '_', 'H', 'T', 'T', 'P', 'S'});
    }

    /**
     * Preference key names. The values they store are managed by whoever reads and writes these
     * keys.
     */
    public static String prefAllHouseAdKey = String.valueOf(new char[]{'P', 'R', 'E', 'F', '_', 'A', 'L', 'L', '_', 'H', 'O', 'U', 'S', 'E', 'A', 'D'});
    public static String currentTimeHouseAdKey = String.valueOf(new char[]{'C', 'U', 'R', 'R', 'E', 'N', 'T', '_', 'T', 'I', 'M', 'E', '_', 'H', 'O', 'U', 'S', 'E', 'A', 'D'});
    /**
     * Carries its own trailing slash, while thumbPathSegment and originalPathSegment do not. That
     * is why the prefixes below add pathSeparator.
     */
    public static String photoUploadPath = String.valueOf(new char[]{'p', 'h', 'o', 't', 'o', 'u', 'p', '/'});
    public static String thumbPathSegment = String.valueOf(new char[]{'T', 'h', 'u', 'm', 'b'});
    public static String originalPathSegment = String.valueOf(new char[]{'O', 'r', 'i', 'g', 'i', 'n', 'a', 'l'});
    public static String pathSeparator = "/";
    /**
     * Relative segments that PhotoshoperMImageUri puts after the app tag and photoUploadPath: the
     * full image and the frame preview.
     */
    public static String IMAGE_URL_PREFIX = originalPathSegment + pathSeparator;
    /**
     * Evaluates to "Thumb/", as IMAGE_URL_PREFIX evaluates to "Original/". Both must stay declared
     * below their parts, because static fields initialize in text order and Java rejects forward
     * references by simple name.
     */
    public static String FRAME_URL_PREFIX = thumbPathSegment + pathSeparator;

    /**
     * Config keys of the native card slots 1 to 5 (MaterialAdView's flag) and their switches.
     */
    public static String KEY_ADMOB_NATIVE_FLAG_1 = "gad_nt_flag_1";
    /**
     * Each flag key follows the pattern gad_nt_flag_N, with N from 1 to 5.
     */
    public static String KEY_ADMOB_NATIVE_FLAG_2 = "gad_nt_flag_2";
    public static String KEY_ADMOB_NATIVE_FLAG_3 = "gad_nt_flag_3";
    public static String KEY_ADMOB_NATIVE_FLAG_4 = "gad_nt_flag_4";
    public static String KEY_ADMOB_NATIVE_FLAG_5 = "gad_nt_flag_5";
    /**
     * Each switch key is its flag key plus the suffix _live. Adding a sixth slot needs both a flag
     * key and a _live key.
     */
    public static String KEY_ADMOB_NATIVE_ENABLED_FLAG_1 = "gad_nt_flag_1_live";
    public static String KEY_ADMOB_NATIVE_ENABLED_FLAG_2 = "gad_nt_flag_2_live";
    public static String KEY_ADMOB_NATIVE_ENABLED_FLAG_3 = "gad_nt_flag_3_live";
    public static String KEY_ADMOB_NATIVE_ENABLED_FLAG_4 = "gad_nt_flag_4_live";
    public static String KEY_ADMOB_NATIVE_ENABLED_FLAG_5 = "gad_nt_flag_5_live";

    /**
     * Both values are copied from final constants at class load, so reassigning them picks a
     * different rewarded unit for the whole process.
     */
    public static String rewardedAdUnitId = adUnitIdNine;
    public static String fallbackRewardedAdUnitId = adUnitIdTen;

    //Event Name
    public static String bannerEventName = "BANNER_EVENT";
    /**
     * Event names are literal strings. Anything matching on them depends on the exact characters.
     */
    public static String rectNativeEventName = "RECT_NATIVE_EVENT";
    public static String splashNativeClickEventName = "SPLASH_NATIVE_CLICK_EVENT";
    public static String splashNativeFailEventName = "SPLASH_NATIVE_FAIL_EVENT";
    public static String exitNativeEventName = "EXIT_NATIVE_EVENT";

    /**
     * The exact characters, spelling included, are the emitted name. Editing a letter creates a
     * different event.
     */
    public static String videoRewardedCloseEventName = "VIDEO_REWARED_CLOSE_EVENT";
    public static String videoRewardedDoneEventName = "VIDEO_REWARED_DONE_EVENT";
    public static String videoRewardedFailEventName = "VIDEO_REWARED_FAIL_EVENT";
    public static String interstitialEditEventName = "INTERSTITIAL_EIDT_EVENT";

    public static String interstitialResultEventName = "INTERSTITIAL_RESULT_EVENT";
    /**
     * The name contains no underscore after FB, unlike the other event names.
     */
    public static String fbInterstitialEventName = "FBINTERSTITIAL_EVENT";

    /**
     * Paired names for the two outcomes of a permission request.
     */
    public static String userDenyPermissionName = "USER_DENY_PERMISSION";
    public static String userAllowPermissionName = "USER_ALLOW_PERMISSION";

    /**
     * Twenty asset-relative paths under one folder; index i holds theme_(i+1).jpg, so index 0 is
     * theme_1.jpg. The array is public and mutable, so any caller can change its entries.
     */
    public static String[] wallpaperPaths = new String[]{
            "Wallpaper/SceneryTopic17/theme_1.jpg",
            "Wallpaper/SceneryTopic17/theme_2.jpg",
            "Wallpaper/SceneryTopic17/theme_3.jpg",
            "Wallpaper/SceneryTopic17/theme_4.jpg",
            "Wallpaper/SceneryTopic17/theme_5.jpg",
            "Wallpaper/SceneryTopic17/theme_6.jpg",
            "Wallpaper/SceneryTopic17/theme_7.jpg",
            "Wallpaper/SceneryTopic17/theme_8.jpg",
            "Wallpaper/SceneryTopic17/theme_9.jpg",
            "Wallpaper/SceneryTopic17/theme_10.jpg",
            "Wallpaper/SceneryTopic17/theme_11.jpg",
            "Wallpaper/SceneryTopic17/theme_12.jpg",
            "Wallpaper/SceneryTopic17/theme_13.jpg",
            "Wallpaper/SceneryTopic17/theme_14.jpg",
            "Wallpaper/SceneryTopic17/theme_15.jpg",
            "Wallpaper/SceneryTopic17/theme_16.jpg",
            "Wallpaper/SceneryTopic17/theme_17.jpg",
            "Wallpaper/SceneryTopic17/theme_18.jpg",
            "Wallpaper/SceneryTopic17/theme_19.jpg",
            "Wallpaper/SceneryTopic17/theme_20.jpg"

    };

}
