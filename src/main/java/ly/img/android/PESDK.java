/*
 * Holds process-wide static state for the engine: the context and resources set by init, a
 * RenderScript context made on first use, and a flag recording whether the licence check passed.
 * hasFeature reads that flag before asking the AuthorizationManager. init must therefore run
 * before any feature check or context use.
 */
package ly.img.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.renderscript.RenderScript;

import ly.img.android.authorization.AuthorizationManager;

/**
 * The engine's entry point. init keeps the app's Context for the engine and runs the licence
 * check; features are available only while a licence that grants them has passed that check.
 */
public final class PESDK {

    public static Context appContext = null;
    public static Resources appResources = null;
    private static boolean licenceVerified = false;
    public static RenderScript rsContext = null;

    private PESDK() {
    }

    /**
     * Keeps the app's Context and Resources, then checks the app's LICENSE asset.
     *
     * @throws AuthorizationException if the licence is missing or invalid
     */
    public static synchronized void init(Application application) {
        appContext = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        appResources = application.getResources();
        // The flag is cleared first and set only after verifyLicense returns. A throwing check
        // therefore leaves every feature reported as absent.
        licenceVerified = false;
        AuthorizationManager.getInstance().verifyLicense();
        licenceVerified = true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getAppResource() {
        return appResources;
    }

    /**
     * The RenderScript context of the export's scripts, made on first use.
     */
    public static synchronized RenderScript getAppRsContext() {
        if (rsContext == null) {
            // Needs init to have run first, because it builds the context from appContext. The
            // class-wide lock lets only one caller create it.
            rsContext = RenderScript.create(appContext);
        }
        return rsContext;
    }

    public static Object getAppSystemService(String name) {
        return appContext.getSystemService(name);
    }

    /**
     * @return whether the verified licence grants the feature; false while no licence passed the
     * check or when the licence has expired
     */
    public static boolean hasFeature(Feature feature) {
        if (!licenceVerified) {
            return false;
        }
        try {
            // An AuthorizationException here, such as one for an expired licence, becomes false
            // instead of reaching the caller.
            return AuthorizationManager.getInstance().hasFeature(feature);
        } catch (AuthorizationException e) {
            return false;
        }
    }
}
