/*
 * Static helpers for package lookups, ad JSON parsing and opening store listings. The package
 * checks drive which ads are eligible. `openStore` builds a listing link with campaign referrer
 * data and prefers an installed store app, falling back to the web listing. `isDebugBuild` decides
 * whether ad requests are flagged as tests.
 */
package com.dalrezo.richads.networking.adcross;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrezo.richads.networking.adcross.entity.Ad;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class Util {

    /**
     * Stops at the first package that is not found; an empty list gives false.
     */
    public static boolean anyPackageMissing(PackageManager manager, List<String> packages) {
        for (String pkg : packages) {
            try {
                manager.getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            }
        }

        return false;
    }

    /**
     * Parse failures are logged and turned into an empty list, so a corrupt cache reads as "no
     * ads".
     */
    public static List<Ad> parseAds(String json) {
        Type type = new TypeToken<List<Ad>>(){}.getType();
        try {
            return new Gson().fromJson(json,type);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public static boolean isPackageInstalled(PackageManager pm, String packagename) {
        try {
            pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void openStore(Context context, Ad entity) {
        if (entity == null || entity.getId() == null) {
            return;
        }

        if (TextUtils.isEmpty(entity.getId())) return;
        // The result is the ad id followed by an encoded referrer, not a bare package name.
        String appPackageName = buildReferrerUrl(context, entity);

        Intent serviceIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String marketDetailUrl = "";

        // Targets the store app directly when one of the two packages exists; otherwise it falls
        // back to the web listing URL.
        if (isPackageInstalled(context.getPackageManager(), "com.android.vending")) {
            serviceIntent.setClassName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            marketDetailUrl = String.format("market://details?id=%s", appPackageName);

        } else if (isPackageInstalled(context.getPackageManager(), "com.google.market")) {
            serviceIntent.setClassName("com.google.market",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            marketDetailUrl = String.format("market://details?id=%s", appPackageName);

        } else {
            marketDetailUrl = String.format("https://play.google.com/store/apps/details?id=%s",
                    appPackageName);

        }
        serviceIntent.setData(Uri.parse(marketDetailUrl));
        // If the chosen activity cannot start, it retries with a plain web URL and no target
        // class.
        try {
            context.startActivity(serviceIntent);
        } catch (Exception e) {
            Intent serviceIntent1 = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(serviceIntent1);
            e.printStackTrace();
        }
    }

    public static boolean isDebugBuild(Context context) {
        String version = getAppVersion(context);

        // Treats a missing version name, or one containing "develop" or "test" in any case, as a
        // debug build.
        return TextUtils.isEmpty(version) || (version.toLowerCase().contains("develop") || version.toLowerCase().contains("test"));
    }

    public static String buildReferrerUrl(Context context, Ad ad) {
        try {
            // For package com.example.app, tag "home" and campaign 42, this encodes
            // "utm_source=cp_com.example.app&utm_medium=nt_home&utm_campaign=42" and appends it as
            // `&referrer=` after the ad id. Any failure returns an empty string.
            String source = URLEncoder.encode(String.format("utm_source=%s&utm_medium=%s&utm_campaign=%s",
                    String.format("cp_%s", context.getPackageName()),
                    String.format("nt_%s",ad.getTag()),
                    ad.getCampaignId()),
                    "UTF-8");

            return String.format("%s&referrer=%s", ad.getId(), source);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
