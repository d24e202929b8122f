/*
 * Starts the ad layer when the process starts. onCreate first stores the instance, so static
 * helpers such as getSharedPreferences have a context. Next it may point the endpoints at a server
 * named in a system property. Only then does it set up networking and the remote config, fetching
 * only when RxConfigApp says a fetch is needed.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.androidnetworking.AndroidNetworking;
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;

import java.nio.charset.StandardCharsets;

/**
 * Base Application of the ad layer: keeps the instance for the static helpers and starts the
 * remote config (init, then a fetch when the cache is empty or expired).
 * The system property {@value #SERVER_PROPERTY} (an http URL) points the content base URL, the
 * config client and the cross-promotion client at that server.
 */
public class MainApp extends Application {

    public static final String SERVER_PROPERTY = "richads.server";

    private static MainApp instance;
    private static String baseUrl = GlobalConstant.baseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            useServer(server);
        }
        AndroidNetworking.initialize(this);
        RxConfigApp.init(new RxConfigApp.Options(this).setAppCode(GlobalConstant.encodedAppId));
        // A cached config that is still fresh means no network fetch.
        if (RxConfigApp.needsFetch()) {
            RxConfigApp.fetch();
        }
    }

    private static void useServer(String server) {
        // A missing trailing slash is added, so a server value X becomes X/ and the endpoints
        // become X/config and X/cross.
        baseUrl = server.endsWith("/") ? server : server + "/";
        GlobalConstant.Y = encode(baseUrl + "config");
        GlobalConstant.ADS_ENDPOINT = encode(baseUrl + "cross");
    }

    private static String encode(String url) {
        // The endpoint fields take Base64 text of the UTF-8 bytes; NO_WRAP means no newline is
        // added.
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static SharedPreferences getSharedPreferences() {
        // Works only after onCreate has set instance.
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    /** Base URL of the app's content and of the house-ad service; ends with "/". */
    public static String getAppTag() {
        return baseUrl;
    }

    /**
     * Returns the same value as getAppTag.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }
}
