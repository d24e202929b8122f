/*
 * Process-wide entry point for remote configuration: init builds one instance from Options, and
 * fetch or fetchConfig builds an RxAppRequest from package info and locale and passes it to an
 * RxConfigClient. The default listener hands the returned JSON to RxConfigParser, which writes
 * each top-level section to its own preferences file. needsFetch checks the cache and the two node
 * files read through getPrimaryNode and getSecondaryNode. The context is held weakly, so every
 * accessor copes with it having been collected.
 */
package com.dalrezo.richads.networking.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class RxConfigApp {
    /**
     * Volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    public static volatile RxConfigApp instance;

    public volatile RxConfigNode primaryNode;
    public volatile RxConfigNode secondaryNode;

    public WeakReference<Context> contextRef;
    public RxConfigCache cache;
    public RxConfigRequester requester;
    public RxConfigParser parser;
    public RxConfigCrashlytics crashlytics;

    public String appCode = "";

    public RxConfigApp(Options opts) {
        contextRef = new WeakReference<>(opts.context);
        boolean isLoggingEnabled = opts.loggingEnabled;
        this.appCode = opts.appCode;
        this.crashlytics = opts.crashlytics;
        this.cache = opts.cache;

        Context context = contextRef.get();

        // A caller-supplied cache wins; a default cache with a 12-hour lifetime is built only
        // while the context is still alive.
        if (cache == null && context != null) {
            cache = new RxConfigCache(context);
        }
        // If cache is still null here, RxConfigClient skips the cache branch and always goes to
        // the network.
        requester = new RxConfigClient(cache);
        parser = new RxConfigParser(context);
    }

    public static RxConfigApp getInstance() {
        return instance;
    }

    public static RxConfigNode createNode(Context context, String name) {
        return new RxConfigNode(context, name);
    }

    /**
     * Lazily creates the node for preferences file "app.rxconfig.node0", which RxConfigParser
     * fills from a "node0" section. The check is repeated under this instance's lock so that only
     * one node is ever created.
     */
    public RxConfigNode getPrimaryNode() {

        if (primaryNode == null) {
            synchronized (this) {
                if (primaryNode == null) {
                    primaryNode = new RxConfigNode(contextRef.get(), "node0");
                }
            }
        }

        return primaryNode;
    }

    public RxConfigNode getSecondaryNode() {

        if (secondaryNode == null) {
            synchronized (this) {
                if (secondaryNode == null) {
                    secondaryNode = new RxConfigNode(contextRef.get(), "node1");
                }
            }
        }

        return secondaryNode;
    }

    public boolean isCacheExpired() {
        return cache.isExpired();
    }

    /**
     * Only the first call takes effect; later calls with other Options are ignored without any
     * signal.
     */
    public static void init(Options opts) {

        if (instance == null) {
            synchronized (RxConfigApp.class) {
                if (instance == null) {
                    instance = new RxConfigApp(opts);
                }
            }
        }
    }

    /**
     * True when there is no instance, no stored config, an expiry that has passed, or a node file
     * with no keys. For example, a config with no "node1" section leaves that file empty, so this
     * stays true after every fetch.
     */
    public static boolean needsFetch() {

        RxConfigApp app = getInstance();

        return app == null || getInstance().cache.isLastConfigEmpty() || getInstance().isCacheExpired() || getInstance().getPrimaryNode().isEmpty2() || getInstance().getSecondaryNode().isEmpty2();
    }

    public RxConfigCrashlytics getCrashlytics() {
        return crashlytics;
    }

    /**
     * Uses the default listener, which parses and stores the result.
     */
    public static void fetch() {
        if (getInstance() != null) {
            getInstance().fetchConfig(null);
        }
    }

    public final void fetchConfig(RxConfigListener listener) {

        final RxAppRequest request = new RxAppRequest();

        request.setAppCode(getAppCode());
        request.setAppId(getPackageName());
        request.setVerCode(getVersionCode());
        request.setVerName(getVersionName());
        // Only the language code is sent, for example "en", without a country.
        request.setLang(Locale.getDefault().getLanguage());
        request.setTimestamp(new Date().getTime());

        // Only this default listener parses the result; a listener supplied by a caller must call
        // the parser itself if the node files should be updated.
        if (listener == null) {
            listener = new RxConfigListener() {
                @Override
                public void onStart() {
                    Log.i("RxConfigApp", "Fetching config...");
                }

                @Override
                public void onSuccess(JSONObject data) {

                    // Runs for cache hits as well as network responses, so the node files are
                    // rewritten from cached JSON too.
                    parserOf(RxConfigApp.this).parse(data);

                    if(crashlyticsOf(RxConfigApp.this) != null) {
                        crashlyticsOf(RxConfigApp.this).log(Log.INFO, "RxConfigApp", "Config fetched successfully!");
                    } else Log.i("RxConfigApp", "Config fetched successfully!");
                }

                @Override
                public void onFailure(Throwable e, int code) {
                    e.printStackTrace();

                    String msg = "Fetch failed: " + code + " | msg: " + e.getMessage();

                    if(crashlyticsOf(RxConfigApp.this) != null) {
                        crashlyticsOf(RxConfigApp.this).log(Log.ERROR, "RxConfigApp", msg);
                        crashlyticsOf(RxConfigApp.this).recordException(e);
                    } else Log.e("RxConfigApp", msg);
                }
            };
        }

        // The requester chooses between the cache and the network; see RxConfigClient.request.
        requester.request(request, listener);
    }

    public static RxConfigCrashlytics crashlyticsOf(RxConfigApp app) {
        return app.crashlytics;
    }

    public static RxConfigParser parserOf(RxConfigApp app) {
        return app.parser;
    }

    /**
     * Returns "" when the context is gone, which buildRequest rejects as "App Id is empty".
     */
    public final String getPackageName() {
        Context context = contextRef.get();

        if (context != null) return context.getPackageName();

        return "";
    }

    /**
     * Returns 0 when the context is gone or the package lookup fails; buildRequest accepts 0
     * because it rejects only a null code.
     */
    public final int getVersionCode() {
        int versionCode = 0;
        try {
            Context context = contextRef.get();
            if (context != null) {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    /**
     * Returns "" in those cases, and an empty or null version name makes buildRequest fail with
     * RxInvalidRequestParams.
     */
    public final String getVersionName() {

        try {
            Context context = contextRef.get();
            if (context != null) {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * Options set before init; only appCode has a chained setter, and the other fields are
     * assigned directly.
     */
    public static class Options {
        public Context context;
        public boolean loggingEnabled = true;
        public String appCode;
        public RxConfigCache cache;
        public RxConfigCrashlytics crashlytics;

        public Options(Context context) {
            this.context = context;
        }

        public Options setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }
    }
}
