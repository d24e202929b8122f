package com.Lorbenix.PhotoEditor360.QueenAds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBean;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBeans;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.service.PowerAdsService;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsCallBack;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PowerAdsUtils {
    public static final String digitEight = "8";

    public static String str2s = "";

    public static void openPrefixedUrl(Context context, String id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("" + id));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }


    public static String expectedSignature = "";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else return networkInfo
                .isConnected() ? networkInfo.isAvailable() : false;

    }

    public static void loadStoredAds(final Activity activity, boolean reload, final PowerAdsCallBack callBack) {
        if (PowerAdsStored.ads.isEmpty() || reload) {
            long currentTimeHouseAd = MainApp.getSharedPreferences().getLong(GlobalConstant.currentTimeHouseAdKey, System.currentTimeMillis());
            long timePeriod = (System.currentTimeMillis() - currentTimeHouseAd) / 1000;
            String storedTags = MainApp.getSharedPreferences().getString(GlobalConstant.prefAllHouseAdKey, "");
            // Stored ads younger than one day are reused instead of fetching again
            if (timePeriod < 86400L && !TextUtils.isEmpty(storedTags)) {
                try {
                    PowerAdsStored.ads = (ArrayList) new Gson().fromJson(storedTags, new TypeToken<ArrayList<PowerAdsBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            } else if (PowerAdsUtils.isNetworkAvailable(activity)) {

                new PowerAdsService().fetchAds(activity, new Callback<PowerAdsBeans>() {
                    @Override
                    public void onResponse(Call<PowerAdsBeans> call, Response<PowerAdsBeans> response) {
                        try {

                            if (response.isSuccessful() && response.body() != null) {
                                PowerAdsStored.ads.clear();
                                if (response.body().getAdItems() != null) {
                                    if (!response.body().getAdItems().isEmpty()) {
                                        String packageName;
                                        for (PowerAdsBean bean : response.body().getAdItems()) {
                                            if (bean != null) {
                                                packageName = bean.getPackageName();
                                                boolean enabled = isPackageEnabled(activity, packageName);
                                                if (!enabled) {
                                                    PowerAdsStored.ads.add(bean);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            Gson gson = new Gson();
                            String json = gson.toJson(PowerAdsStored.ads);
                            MainApp.getSharedPreferences().edit().putString(GlobalConstant.prefAllHouseAdKey, json).commit();
                            MainApp.getSharedPreferences().edit().putLong(GlobalConstant.currentTimeHouseAdKey, System.currentTimeMillis()).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<PowerAdsBeans> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                    }
                });


            }
        }


    }

    public static void loadPowerAds(Activity activity) {
        loadStoredAds(activity, false, null);
    }

    public static boolean isPackageEnabled(Activity activity, String packageName) {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(packageName, 0);
            return applicationInfo.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean verifySignature(Context context) {

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature signatures[] = packageInfo.signatures;
        String signature = new String(signatures[0].toChars());
        boolean co = signature.contains(String.valueOf(expectedSignature));
        return (co);

    }

    public static void openStore(Context context) {
        try {
            Intent intent = new Intent("");
            intent.setData(Uri.parse(""));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
