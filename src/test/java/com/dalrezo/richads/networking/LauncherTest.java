/*
 * Walks the launcher screen through the privacy policy and the storage permission panel, as a user
 * starting the app would. permissionPanel() resolves the launcher activity from the manifest and
 * lets four seconds of main-looper time pass so the policy layout appears. It then accepts the
 * policy and hands back the activity with the permission panel shown. The tests answer the
 * permission request directly through onRequestPermissionsResult, once granting and once denying,
 * and check which screen or system intent follows.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.dalrezo.richads.networking.basesdk.PhotoshoperQueenActivity;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.config.RxConfigApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends StandIn {

    /**
     * Looks views up by resource name at runtime rather than through a compiled R field.
     */
    private static View view(PhotoshoperQueenActivity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Starts the launcher and accepts the policy, which shows the storage permission panel. */
    private static PhotoshoperQueenActivity permissionPanel() {
        StandIn.waitFor(() -> !RxConfigApp.needsFetch());
        StandIn.host();
        // Resolving the launcher intent picks the activity the manifest marks as launcher; setting
        // that component gives the activity the same intent a system start would carry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.Lorbenix.PhotoEditor360");
        Intent resolved = new Intent(launcher).setComponent(
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.getComponentName());
        PhotoshoperQueenActivity activity = Robolectric.buildActivity(PhotoshoperQueenActivity.class, resolved).setup().get();

        // Runs four seconds of posted work and delays; the policy layout is expected to be visible
        // after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, view(activity, "richads_layout_policy").getVisibility());
        view(activity, "richads_view_start").performClick();
        // Acceptance is stored in the app's shared preferences.
        assertTrue(MainApp.getSharedPreferences().getBoolean("agree_policy_pref", false));
        assertEquals(View.VISIBLE, view(activity, "view_permission").getVisibility());
        return activity;
    }

    @Test
    public void policyThenStoragePermissionThenTheSplashAdFailsAndTheHomeScreenOpens() {
        PhotoshoperQueenActivity activity = permissionPanel();
        view(activity, "tv_per_allow").performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 2000 is the request code the activity uses, and the result is fed back under the same
        // code.
        assertEquals(2000, request.requestCode);
        // Grants the permission in the shadow before the callback, so any permission check inside
        // the activity agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the splash ad failing against the StandIn config, the activity moves on to the
        // splash screen and finishes.
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.Lorbenix.PhotoEditor360.ui.PhotoshoperSplashActivity", home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterADenialTheSystemWillNotAskAgainAllowOpensTheAppSettings() {
        PhotoshoperQueenActivity activity = permissionPanel();
        view(activity, "tv_per_allow").performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // After a denial the panel stays visible for another attempt.
        activity.onRequestPermissionsResult(2000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, view(activity, "view_permission").getVisibility());
        // Drops the intents started so far, so the next read returns only what the second Allow
        // tap starts.
        shadowOf(activity).clearNextStartedActivities();

        view(activity, "tv_per_allow").performClick();
        // The second tap opens the app's system settings page instead of asking again.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
