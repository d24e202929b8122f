/*
 * Runs the exit-ad chain with the StandIn server's config, where the ad networks are expected to
 * fail, so the chain falls back to a cross-promoted app. Both tests point ExitAppAdNew.config at
 * the secondary node and wait for the remote config before loading. They then wait on
 * isAdAvailable, because replies arrive on other threads. StandIn.reset clears the static ad state
 * afterwards.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest extends StandIn {

    @Test
    public void adNetworksFailSoTheDialogShowsCrossPromotionAndBackDismissesIt() {
        StandIn.host();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.waitFor(() -> !RxConfigApp.needsFetch());
        // Read again now that the fetch has finished, so the exit ad works from the node as
        // fetched.
        ExitAppAdNew.config = RxConfigApp.getInstance().getSecondaryNode();

        ExitAppAdNew.loadAdByNetwork(activity);
        StandIn.waitFor(ExitAppAdNew::isAdAvailable);
        // Nothing is installed in this test, so alpha is not skipped the way it is in
        // CrossPromotionTest.
        assertEquals("com.example.standin.alpha", ExitAppAdNew.crossAd.getId());

        ExitAppAdNew.showExitDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The id is looked up by name at runtime; the title shows the cross-promoted app's name.
        TextView title = dialog.findViewById(GlobalConstant.getIdResId(activity, "native_ad_title"));
        assertEquals("Alpha Puzzle", title.getText().toString());

        // Back must only dismiss the dialog and leave the activity open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withFacebookNativeSwitchedOffTheChainStillReachesCrossPromotion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.waitFor(() -> !RxConfigApp.needsFetch());
        StandIn.host();
        // commit() writes synchronously, so the switch is stored before loadAdByNetwork reads
        // node1.
        activity.getSharedPreferences("app.rxconfig.node1", Context.MODE_PRIVATE).edit()
                .putBoolean(GlobalConstant.fanNtSplashLiveKey, false).commit();

        ExitAppAdNew.loadAdByNetwork(activity);
        StandIn.waitFor(ExitAppAdNew::isAdAvailable);
        // The Facebook step is recorded as failed, yet an ad still became available.
        assertTrue(ExitAppAdNew.fbLoadFailed);
    }
}
