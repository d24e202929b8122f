package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void serverOff() {
        StandIn.stop();
    }

    @After
    public void reset() {
        StandIn.reset();
    }

    @Test
    public void appStartFetchesDecryptsSplitsAndCachesTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences cache = context.getSharedPreferences("app.rxconfig", Context.MODE_PRIVATE);
        StandIn.waitFor(() -> cache.contains("last_appconfigs"));

        RxConfigNode secondary = RxConfigApp.getInstance().getSecondaryNode();
        assertEquals(1, secondary.getInt("flagPriority", -1));
        assertEquals("YOUR_AD_UNIT_ID_INTERSTITIAL", secondary.getDecryptedString("gad_it_edit"));
        assertTrue(secondary.getBoolean("gad_it_edit_live", false));
        assertEquals("NATIVE", RxConfigApp.createNode(context, "node2").getString("extra_ad_splash_type", ""));
        // cached for 12 hours: no new fetch is needed
        assertTrue(cache.getLong("hit_valid_time", 0) > System.currentTimeMillis() + 11 * 3600 * 1000L);
        assertFalse(RxConfigApp.needsFetch());
    }
}
