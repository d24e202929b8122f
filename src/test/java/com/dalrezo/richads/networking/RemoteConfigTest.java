/*
 * Checks the remote config the app fetches at start: it is decrypted, split into nodes, cached in
 * the app.rxconfig preferences, and fetched again after a failure. Each test first waits for
 * last_appconfigs to appear, which marks the start-up fetch from the StandIn server as done. The
 * second test then wipes that cache and points the fetch at a MockWebServer.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.dalrezo.richads.standin.StandInServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends StandIn {

    @Test
    public void appStartFetchesDecryptsSplitsAndCachesTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences cache = context.getSharedPreferences("app.rxconfig", Context.MODE_PRIVATE);
        StandIn.waitFor(() -> cache.contains("last_appconfigs"));

        RxConfigNode secondary = RxConfigApp.getInstance().getSecondaryNode();
        assertEquals(1, secondary.getInt("flagPriority", -1));
        // getDecryptedString decodes a value the node stores encrypted, so this compares plain
        // text.
        assertEquals("YOUR_AD_UNIT_ID_INTERSTITIAL", secondary.getDecryptedString("gad_it_edit"));
        assertTrue(secondary.getBoolean("gad_it_edit_live", false));
        // createNode reads another node by its name; node2 carries the splash ad type.
        assertEquals("NATIVE", RxConfigApp.createNode(context, "node2").getString("extra_ad_splash_type", ""));
        // cached for 12 hours: no new fetch is needed
        assertTrue(cache.getLong("hit_valid_time", 0) > System.currentTimeMillis() + 11 * 3600 * 1000L);
        assertFalse(RxConfigApp.needsFetch());
    }

    @Test
    public void aFailedFetchIsRetriedAfterItsDelay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences cache = context.getSharedPreferences("app.rxconfig", Context.MODE_PRIVATE);
        StandIn.waitFor(() -> cache.contains("last_appconfigs"));
        // Clears the cache from the start-up fetch, so the value checked later can only come from
        // the MockWebServer.
        cache.edit().clear().commit();
        MockWebServer server = new MockWebServer();
        // The first reply fails with 503 and the second is the config encrypted with the app id,
        // so success takes exactly one retry.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody(
                StandInServer.encrypt("{\"node1\":{\"flagPriority\":3}}", GlobalConstant.encodedAppId)));
        server.start();
        // Y holds the config URL Base64-encoded, so the mock server's URL is encoded the same way.
        GlobalConstant.Y = Base64.encodeToString(server.url("/config").toString().getBytes(), Base64.NO_WRAP);

        RxConfigApp.fetch();
        // Only the second reply carries flagPriority 3; two requests show the failed first one was
        // retried.
        StandIn.waitFor(() -> RxConfigApp.getInstance().getSecondaryNode().getInt("flagPriority", -1) == 3);
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
