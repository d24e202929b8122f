/*
 * Drives the cross-promotion loader against the StandIn server's app list, recording each load as
 * the package suffix plus the placement tag, and checks both rotation modes and the store link.
 * setUp installs alpha in the shadow package manager before every test, so the loader is expected
 * to skip that app. load() waits for each callback before starting the next load, so the recorded
 * list keeps call order. Tests then read that list, or step the rotation with nextAd() and move
 * the rotation clock through TotalAppCache.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalrezo.richads.networking.adcross.AdError;
import com.dalrezo.richads.networking.adcross.FullAppExtend;
import com.dalrezo.richads.networking.adcross.TotalAppCache;
import com.dalrezo.richads.networking.adcross.Util;
import com.dalrezo.richads.networking.adcross.entity.Ad;
import com.dalrezo.richads.networking.config.RxConfigApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest extends StandIn {
    /**
     * Filled by the listener and read by the assertions; each entry is "suffix/tag" or "error", in
     * callback order.
     */
    private final List<String> loaded = new ArrayList<>();
    private Application app;
    private FullAppExtend extend;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.standin.alpha";
        shadowOf(app.getPackageManager()).installPackage(installed);
        extend = FullAppExtend.create(app).setPlacement("home").setListener(new FullAppExtend.Listener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Strips the shared package prefix, so id "com.example.standin.beta" with tag
                // "home" is recorded as "beta/home".
                loaded.add(ad.getId().substring("com.example.standin.".length()) + "/" + ad.getTag());
            }

            @Override
            public void onAdError(AdError error) {
                loaded.add("error");
            }
        });
    }

    private void load(int count) {
        for (int i = 0; i < count; i++) {
            // Size is taken before the call, so the wait ends only when this load has added its
            // own entry and a slow reply can't be counted for the next load.
            int before = loaded.size();
            extend.load();
            StandIn.waitFor(() -> loaded.size() > before);
        }
    }

    @Test
    public void fixedDelayShowsEachAppThreeTimesSkipsInstalledAndOpensTheStoreWithReferrer() {
        extend.setFatcherType("fixed_delay");
        load(4);
        // Each app is expected three times before the rotation moves on, and alpha never appears
        // because setUp installed it.
        assertEquals("[beta/home, beta/home, beta/home, gamma/home]", loaded.toString());
        // skipping past the last one wraps around over the installed app
        Ad next = extend.nextAd();
        assertEquals("com.example.standin.beta", next.getId());

        Util.openStore(app, next);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // startsWith lets further query parameters follow; the referrer value is URL-encoded, with
        // %3D for '=' and %26 for '&', and its medium carries the placement as nt_home.
        assertTrue(store.getDataString(), store.getDataString().startsWith(
                "https://play.google.com/store/apps/details?id=com.example.standin.beta&referrer=utm_source%3Dcp_com.Lorbenix.PhotoEditor360%26utm_medium%3Dnt_home%26utm_campaign%3Dstandin_2"));
    }

    @Test
    public void periodicRotatesOnlyAfterItsPeriod() {
        extend.setFatcherType("periodic");
        load(2);
        assertEquals("[beta/home, beta/home]", loaded.toString());
        // Backdates the placement's last rotation by six minutes, which the test expects to be
        // past the period; the two earlier loads fell within it and repeated beta.
        new TotalAppCache(app).setPeriodicTime("home", System.currentTimeMillis() - 6 * 60 * 1000L);
        load(1);
        assertEquals("gamma/home", loaded.get(2));
    }
}
