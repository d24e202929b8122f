/*
 * Checks the house-ad list loaded from the StandIn server: installed apps are dropped, the list is
 * kept in shared preferences and reused, and PowerAdsDialog shows it in a grid. PowerAdsStored.ads
 * is a static list that loadStoredAds fills and that both names() and the dialog read.
 * clearStoredAds empties it after each test so tests don't see each other's ads.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.R;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBean;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsCallBack;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsDialog;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest extends StandIn {

    @After
    public void clearStoredAds() {
        PowerAdsStored.ads.clear();
    }

    /**
     * Titles in stored order, so the assertions check both content and order.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (PowerAdsBean bean : PowerAdsStored.ads) names.add(bean.getTitle());
        return names;
    }

    @Test
    public void fetchedListDropsInstalledAppsIsStoredForADayAndShowsInTheDialog() {
        StandIn.host();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        // gamma is installed with an enabled ApplicationInfo, giving the loader an installed app
        // to filter out of the fetched list.
        installed.packageName = "com.example.standin.gamma";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(installed);

        // A one-element array so the anonymous callback can set it; the fetch finishes off the
        // main thread, hence the waitFor below.
        boolean[] done = new boolean[1];
        PowerAdsUtils.loadStoredAds(activity, false, new PowerAdsCallBack() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        StandIn.waitFor(() -> done[0]);
        // gamma is absent because it is installed.
        assertEquals("[Alpha Puzzle, Beta Notes]", names().toString());
        assertTrue(MainApp.getSharedPreferences().getString(GlobalConstant.prefAllHouseAdKey, "").contains("Beta Notes"));

        // within the day the stored list is used, without asking the server
        PowerAdsStored.ads.clear();
        // Null callback and no wait: within the day the stored list is restored before the call
        // returns, which the next assertion relies on.
        PowerAdsUtils.loadStoredAds(activity, false, null);
        assertEquals("[Alpha Puzzle, Beta Notes]", names().toString());

        PowerAdsDialog dialog = new PowerAdsDialog();
        dialog.show(activity.getSupportFragmentManager(), "top_app");
        // Runs the pending fragment transaction so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = dialog.getView().findViewById(R.id.rv_list_ads);
        // A RecyclerView binds children only once it is measured and laid out; the 1080 x 1920
        // bounds leave room for both items.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Beta Notes", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_powerads_name)).getText().toString());

        // The back button removes the dialog, and idling runs that removal before isAdded is
        // checked.
        dialog.getView().findViewById(R.id.back_main_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
