/*
 * Drives the done screen that follows a save. Each test writes an empty file in the app's files
 * directory, passes its path as EXTRA_URL, and checks what the screen's buttons start. The static
 * PowerAdsStored.ads list decides whether the ad list is shown, so each test sets it before setup
 * and clearAds empties it afterwards. Each button's effect is read from the shadow's queue of
 * started activities, in the order the clicks happen.
 */
package com.Lorbenix.PhotoEditor360.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBean;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoshoperDoneEditorTest {

    @After
    public void clearAds() {
        // The ads list is static and outlives the activity, so an entry left here would show ads
        // in the next test.
        PowerAdsStored.ads.clear();
    }

    /** The done screen shares, shows properties, edits again, lists house ads and goes back home. */
    @Test
    public void buttonsShareShowPropertiesEditAndGoHome() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "editor_1.jpg");
        saved.createNewFile();
        PowerAdsStored.ads.clear();
        // One ad bean makes the ad list visible with one item.
        PowerAdsStored.ads.add(new PowerAdsBean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoshoperDoneEditor.class)
                .putExtra("EXTRA_URL", saved.getAbsolutePath());
        PhotoshoperDoneEditor done = Robolectric.buildActivity(PhotoshoperDoneEditor.class, intent).setup().get();
        RecyclerView ads = done.findViewById(R.id.rv_list_ads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getAdapter().getItemCount());

        done.findViewById(R.id.btn_share_more).performClick();
        // Share goes through a chooser whose wrapped EXTRA_INTENT is the ACTION_SEND intent.
        Intent share = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        done.findViewById(R.id.btn_share_instagram).performClick();
        // The second share button wraps an intent aimed at one named package, which streams the
        // saved file's own path.
        Intent instagram = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(saved.getAbsolutePath(), ((android.net.Uri) instagram.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        done.findViewById(R.id.btn_view_properties).performClick();
        // The properties fragment is added by a transaction that only runs once the main looper is
        // idled; after that it can be found by its tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(done.getSupportFragmentManager().findFragmentByTag("property"));

        done.findViewById(R.id.btn_editor_product).performClick();
        assertEquals(96, shadowOf(done).getNextStartedActivityForResult().requestCode);

        // The toolbar button starts the splash screen and finishes this one.
        done.findViewById(R.id.app_toolbar_select).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(PhotoshoperSplashActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    /** A tap on the preview opens the viewer on that one photo, in local mode, and closes this screen. */
    @Test
    public void previewOpensTheViewer() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "editor_2.jpg");
        saved.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoshoperDoneEditor.class)
                .putExtra("EXTRA_URL", saved.getAbsolutePath());
        // With no ads the list is hidden.
        PowerAdsStored.ads.clear();
        PhotoshoperDoneEditor done = Robolectric.buildActivity(PhotoshoperDoneEditor.class, intent).setup().get();
        assertEquals(View.GONE, done.findViewById(R.id.rv_list_ads).getVisibility());

        done.findViewById(R.id.img_preview_product).performClick();
        Intent viewer = shadowOf(done).getNextStartedActivity();
        assertEquals(PhotoshoperViewModeActivity.class.getName(), viewer.getComponent().getClassName());
        // The default of true makes this check fail unless the extra was set to false; the shared
        // pendingPaths list must then hold just this one path.
        assertEquals(false, viewer.getBooleanExtra(PhotoshoperMainUtilss.prefsKeyE, true));
        assertEquals(1, PhotoshoperMainUtilss.pendingPaths.size());
        assertTrue(done.isFinishing());
    }
}
