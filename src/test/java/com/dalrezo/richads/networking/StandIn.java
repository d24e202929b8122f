/*
 * Base class that points the app's config fetch at a local StandInServer for a test class and
 * clears static ad state between tests. start() puts the server URL in a system property and drops
 * the RxConfigApp singleton, so the next getInstance fetches from the local server. stop()
 * restores the earlier property. Much of the ad state is static, so reset() must clear it after
 * every test, or one test's loaded ads carry into the next.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrezo.richads.networking.basesdk.app.AdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.standin.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the local stand-in server for the ad layer's tests, and waiting on the app. A test
 * class that talks to the stand-in extends this class.
 */
public abstract class StandIn {
    /**
     * Static, so one server is created once and reused by every test class in the JVM.
     */
    private static StandInServer server;
    /**
     * The property's value before start(), or null when it was unset.
     */
    private static String setting;

    /** Before the class: the next app start fetches its config from the stand-in. */
    @BeforeClass
    public static void start() throws IOException {
        // Serves the files under stubs/server-data.
        if (server == null) server = new StandInServer(new File("stubs/server-data"), 0);
        setting = System.getProperty(MainApp.SERVER_PROPERTY);
        System.setProperty(MainApp.SERVER_PROPERTY, server.getBaseUrl());
        // Drops any cached config so the next getInstance() uses the new property, not a config
        // from an earlier class.
        RxConfigApp.instance = null;
    }

    /** After the class: later test classes keep the build's setting. */
    @AfterClass
    public static void stop() {
        // An unset property is cleared rather than set, since System.setProperty rejects a null
        // value.
        if (setting == null) System.clearProperty(MainApp.SERVER_PROPERTY);
        else System.setProperty(MainApp.SERVER_PROPERTY, setting);
    }

    /** Call from @Before: the exit ad's config node is read once per process (class load). */
    public static void host() {
        ExitAppAdNew.config = RxConfigApp.getInstance().getSecondaryNode();
    }

    /** After each test: drops the process-wide ad state a new process would not have. */
    @After
    public void reset() {
        PowerNativeFB.instance = null;
        PowerNativeFB.nativeAdsManager = null;
        ExitAppAdNew.fbLoadFailed = false;
        ExitAppAdNew.adLoadFailed = false;
        ExitAppAdNew.crossAd = null;
        AdManager.interstitialAd = null;
        AdManager.actionCount = 0;
        RxConfigApp.instance = null;
    }

    /** Runs the main looper until the condition holds (HTTP replies come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Fifteen-second limit; each pass runs the main looper's queued tasks, then sleeps 20 ms
        // so background threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checks once more after the loop, so a condition that became true on the last pass still
        // passes; otherwise it fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
