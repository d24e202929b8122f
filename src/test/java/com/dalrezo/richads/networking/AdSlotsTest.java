/*
 * Robolectric tests for the ad widgets, both alone in a bare activity and inside the home screen:
 * the native card, the banner, the interstitial manager and the loading dialog. The class extends
 * StandIn. Its waitFor polls a condition, and setUp calls its host method once RxConfigApp no
 * longer needs a fetch. Widgets read their slot type from the flag attribute, which the tests
 * build as an AttributeSet. Home-screen tests clear the static PowerAdsStored.ads list around
 * their runs.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperSplashActivity;
import com.dalrezo.richads.networking.basesdk.app.AdManager;
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.widget.AdLoadingView;
import com.dalrezo.richads.networking.widget.DelayedProgressDialog;
import com.dalrezo.richads.networking.widget.LineScalePulseOutIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest extends StandIn {
    /**
     * A plain activity whose content is a single LinearLayout, so each widget added is attached to
     * a window and laid out.
     */
    private Activity activity;
    private LinearLayout screen;

    @Before
    public void setUp() {
        // Waiting for the config first means no test starts while a fetch is still needed.
        StandIn.waitFor(() -> !RxConfigApp.needsFetch());
        StandIn.host();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        activity.setContentView(screen);
    }

    private AttributeSet flag(String value) {
        // Carries only R.attr.flag, as a layout would pass it to the widget's constructor.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.flag, value).build();
    }

    private String text(View root, String id) {
        // Views are looked up by resource name, resolved at run time against the app package.
        return ((TextView) root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()))).getText().toString();
    }

    @Test
    public void nativeCardFallsBackToCrossPromotionAndItsButtonOpensTheStoreThenTheNextApp() {
        MaterialAdView card = new MaterialAdView(activity, flag("2"));
        screen.addView(card);
        // A non-empty title marks the asynchronous load as finished.
        StandIn.waitFor(() -> text(card, "native_ad_title").length() > 0);
        assertEquals("Alpha Puzzle", text(card, "native_ad_title"));
        assertEquals("Install", text(card, "native_cta"));

        // The call-to-action opens the store for the promoted app with a referrer, then moves the
        // card on to the next promoted app.
        card.findViewById(activity.getResources().getIdentifier("native_cta", "id", activity.getPackageName())).performClick();
        // The start is recorded on the application shadow, not on the activity's.
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().contains("id=com.example.standin.alpha&referrer="));
        assertEquals("Beta Notes", text(card, "native_ad_title"));
    }

    @Test
    public void theHomeScreensAdSlotHoldsTheNativeCard() {
        // no house-ad fetch from the home screen: its reply would outlive this test
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PhotoshoperSplashActivity home = Robolectric.buildActivity(PhotoshoperSplashActivity.class).setup().get();
        ViewGroup slot = home.findViewById(R.id.panel_ads_native);
        // The home screen puts a MaterialAdView with flag 1 as the first child of
        // panel_ads_native.
        MaterialAdView card = (MaterialAdView) slot.getChildAt(0);
        assertEquals(1, card.flag);
        StandIn.waitFor(() -> text(card, "native_ad_title").length() > 0);
        assertEquals("Alpha Puzzle", text(card, "native_ad_title"));
    }

    @Test
    public void theHomeScreenShowsTheCardAndTheStripOnEveryStart() {
        for (int start = 1; start <= 2; start++) { // the second within the day reuses the stored list
            PowerAdsStored.ads.clear(); // a new process
            PhotoshoperSplashActivity home = Robolectric.buildActivity(PhotoshoperSplashActivity.class).setup().get();
            // The slot turns visible only once the card has loaded, so the test waits on it before
            // checking the strip.
            StandIn.waitFor(() -> home.findViewById(R.id.panel_ads_native).getVisibility() == View.VISIBLE);
            RecyclerView strip = home.findViewById(R.id.rv_list_ads);
            assertEquals(View.VISIBLE, strip.getVisibility());
            // The strip holds three items on both starts.
            assertEquals(3, strip.getAdapter().getItemCount());
        }
        // Cleared again so the static list does not carry into later tests.
        PowerAdsStored.ads.clear();
    }

    @Test
    public void bannerHidesItselfWhenEveryNetworkFails() {
        FlexibleBanner banner = new FlexibleBanner(activity, flag("3"));
        screen.addView(banner);
        assertEquals(3, banner.flag);
        // Flag 3 selects the large banner unit id from resources.
        assertEquals(activity.getString(R.string.large_banner_ad_unit_id_quality), banner.adUnitId);
        // Once every network has failed, the banner hides itself and keeps no children.
        StandIn.waitFor(() -> banner.getVisibility() == View.GONE);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialUsesTheConfiguredUnitAndShowsNothingWhileNotLoaded() {
        AdManager.init(activity);
        // init creates the interstitial with the configured unit id. After idling it is still not
        // loaded, so showAd and showThirdAdVariant return false and nothing is started.
        assertEquals("YOUR_AD_UNIT_ID_INTERSTITIAL", AdManager.interstitialAd.getAdUnitId());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.showAd(activity, 1));
        assertFalse(AdManager.showThirdAdVariant());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void progressDialogShowsItsMessageAndBarsAndStaysUntilDismissed() {
        DelayedProgressDialog dialog = DelayedProgressDialog.createWithMessageRes(activity, R.string.richads_more_apps);
        dialog.show();
        // After 10 ms of looper time the dialog must already be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        LinearLayout layout = (LinearLayout) content.getChildAt(0);
        // The content layout holds the AdLoadingView first and the message TextView second, and
        // the indicator must already have a width.
        AdLoadingView bars = (AdLoadingView) layout.getChildAt(0);
        assertTrue(bars.isShown());
        assertTrue(bars.indicator instanceof LineScalePulseOutIndicator);
        assertTrue(bars.indicator.getWidth() > 0);
        assertEquals("More apps", ((TextView) layout.getChildAt(1)).getText().toString());

        dialog.dismiss();
        // Two seconds of looper time run after dismiss, so any delayed work has finished before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }
}
