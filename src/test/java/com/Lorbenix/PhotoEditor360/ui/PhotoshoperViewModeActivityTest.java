/*
 * Robolectric tests for the full-screen photo viewer in local mode. The viewer takes its paths
 * from the static PhotoshoperMainUtilss.pendingPaths list and its first page from EXTRA_POSITION,
 * and every action runs through the toolbar's context menu. The menu helper opens the menu, taps
 * one row by child index and idles the looper, so the started intent or dialog fragment can be
 * read straight after. pendingPaths is cleared and refilled at the start of each test because it
 * is shared across tests.
 */
package com.Lorbenix.PhotoEditor360.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoshoperViewModeActivityTest {

    /** Local mode: the menu shares, edits, shows properties, sets the wallpaper and deletes the page shown. */
    @Test
    public void menuActsOnTheShownPhotoAndDeleteClosesWithOk() throws Exception {
        // Real empty files are created because delete and properties act on the files on disk.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File first = new File(dir, "first.jpg"), second = new File(dir, "second.jpg");
        first.createNewFile();
        second.createNewFile();
        PhotoshoperMainUtilss.pendingPaths.clear();
        PhotoshoperMainUtilss.pendingPaths.add(first.getAbsolutePath());
        PhotoshoperMainUtilss.pendingPaths.add(second.getAbsolutePath());
        // EXTRA_POSITION 1 opens the viewer on second.jpg, and prefsKeyE false selects local mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoshoperViewModeActivity.class)
                .putExtra("EXTRA_POSITION", 1).putExtra(PhotoshoperMainUtilss.prefsKeyE, false);
        PhotoshoperViewModeActivity viewer = Robolectric.buildActivity(PhotoshoperViewModeActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        // Menu rows by child index: 1 share, 2 edit, 3 properties, 4 delete, 5 wallpaper, as
        // exercised below.
        menu(viewer, 1);
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        menu(viewer, 2);
        // Edit starts the editor for a result under request code 96.
        assertEquals(96, shadowOf(viewer).getNextStartedActivityForResult().requestCode);

        menu(viewer, 3);
        DialogFragment properties = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("property");
        // The properties dialog names the page on screen, second.jpg, not the first path.
        assertEquals("second.jpg", ((TextView) properties.getView().findViewById(R.id.file_name)).getText().toString());
        properties.dismiss();

        menu(viewer, 5);
        // The wallpaper chooser appears only after later looper work, so the test polls until a
        // start is recorded.
        waitForMainLooper(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent wallpaper = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) wallpaper.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        menu(viewer, 4);
        DialogFragment confirm = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("delete");
        // Confirming removes only the shown file and closes the viewer with RESULT_OK.
        confirm.getView().findViewById(R.id.btn_ok).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
    }

    /** Delete acts only on a local page: after a local page's menu, a server page shown next offers none. */
    @Test
    public void deleteOnAServerPageShownAfterALocalOneLeavesTheLocalFile() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.jpg");
        local.createNewFile();
        PhotoshoperMainUtilss.pendingPaths.clear();
        PhotoshoperMainUtilss.pendingPaths.add(local.getAbsolutePath());
        // The second entry is an http URL, so that page is not a local file.
        PhotoshoperMainUtilss.pendingPaths.add("http://localhost:1/server.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoshoperViewModeActivity.class)
                .putExtra(PhotoshoperMainUtilss.prefsKeyE, false);
        PhotoshoperViewModeActivity viewer = Robolectric.buildActivity(PhotoshoperViewModeActivity.class, intent).setup().get();
        // Using the menu on the local page first means row 4 was delete there. On the server page
        // shown next, row 4 must no longer open the delete dialog.
        menu(viewer, 3);
        ((DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("property")).dismiss();

        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        menu(viewer, 4);
        // No delete fragment was added, and the local file is left in place.
        assertEquals(null, viewer.getSupportFragmentManager().findFragmentByTag("delete"));
        assertTrue(local.exists());
    }

    /**
     * Rows are the children of the menu fragment's root view, so these indexes depend on the
     * menu's item order.
     */
    private static void menu(PhotoshoperViewModeActivity viewer, int row) {
        viewer.findViewById(R.id.app_toolbar_select).performClick();
        // Idling lets the fragment transaction commit before the fragment is looked up by tag.
        ShadowLooper.idleMainLooper();
        ContextMenuDialogFragment menu = (ContextMenuDialogFragment) viewer.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        ((ViewGroup) menu.getView()).getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 1500 times at 20 ms each, about 30 seconds, idling the main looper after each
     * sleep. On timeout it returns quietly and leaves the next assertion to fail.
     */
    private static void waitForMainLooper(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
