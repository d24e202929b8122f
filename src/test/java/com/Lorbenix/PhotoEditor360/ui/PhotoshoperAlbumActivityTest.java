/*
 * Drives the album screen under Robolectric in its two modes, chosen by the boolean extra under
 * prefsKeyE. In local mode the tests fill the directory from PhotoshoperMainUtilss.getAlbumDir
 * with empty files, then check the grid's order, the shown path, the empty-state text and how the
 * viewer is started. In wallpaper mode they fetch every thumbnail URL over HTTP and wait for the
 * viewer to load the full image. The album directory is shared between tests, so emptyAlbum runs
 * after each test and also at the start of the local tests.
 */
package com.Lorbenix.PhotoEditor360.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.dalrezo.richads.networking.StandIn;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class PhotoshoperAlbumActivityTest extends StandIn {

    @After
    public void emptyAlbum() {
        // Deletes every file in the album directory; the tests call it first as well, so files
        // left by an earlier run or another test can't change the grid counts.
        for (File f : PhotoshoperMainUtilss.getAlbumDir().listFiles()) f.delete();
    }

    /**
     * Builds the album from its launch intent and runs it through setup, so the grid is filled
     * before the caller reads it; true selects wallpaper mode, false the saved photos.
     */
    private static PhotoshoperAlbumActivity open(boolean wallpapers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoshoperAlbumActivity.class)
                .putExtra(PhotoshoperMainUtilss.prefsKeyE, wallpapers);
        return Robolectric.buildActivity(PhotoshoperAlbumActivity.class, intent).setup().get();
    }

    /** The album lists the saved photos newest first and a tap opens the viewer on that photo. */
    @Test
    public void albumListsSavedPhotosNewestFirstAndOpensTheViewer() throws Exception {
        emptyAlbum();
        File dir = PhotoshoperMainUtilss.getAlbumDir();
        // Makes three empty files whose modification times are one minute (60 000 ms) apart, so
        // editor_2 is the newest and editor_0 the oldest; the order comes from these times, not
        // from the file names.
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "editor_" + i + ".jpg");
            f.createNewFile();
            f.setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        PhotoshoperAlbumActivity album = open(false);
        GridView grid = album.findViewById(R.id.grid_album);
        assertEquals(3, grid.getAdapter().getCount());
        // Newest first: position 0 holds editor_2 and position 2 holds editor_0, both as full
        // absolute paths.
        assertEquals(new File(dir, "editor_2.jpg").getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(new File(dir, "editor_0.jpg").getAbsolutePath(), grid.getAdapter().getItem(2));
        assertEquals(dir.getAbsolutePath(), ((TextView) album.findViewById(R.id.tv_show_path_photo)).getText().toString());

        // Tapping position 1 must pass 1 as EXTRA_POSITION and leave the shared
        // PhotoshoperMainUtilss.pendingPaths list in grid order, so index 1 is editor_1.
        grid.performItemClick(grid, 1, 0);
        ShadowActivity.IntentForResult viewer = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PhotoshoperViewModeActivity.class.getName(), viewer.intent.getComponent().getClassName());
        assertEquals(8, viewer.requestCode);
        assertEquals(1, viewer.intent.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(new File(dir, "editor_1.jpg").getAbsolutePath(), PhotoshoperMainUtilss.pendingPaths.get(1));
    }

    @Test
    public void emptyAlbumShowsTheNoPhotoText() {
        emptyAlbum();
        PhotoshoperAlbumActivity album = open(false);
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_show_no_video).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.grid_album).getVisibility());
    }

    /** Wallpaper mode lists the 20 thumbnails under the content server, which serves each of them; a tap shows the full-size image. */
    @Test
    public void wallpapersListTheServedThumbnails() throws Exception {
        PhotoshoperAlbumActivity album = open(true);
        GridView grid = album.findViewById(R.id.grid_album);
        assertEquals(GlobalConstant.wallpaperPaths.length, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String url = (String) grid.getAdapter().getItem(i);
            // Each item must be a URL under the base URL, the upload path and the thumbnail
            // segment, and the server must answer it with HTTP 200; the URL is the assertion
            // message, so a failure names the item.
            assertTrue(url, url.startsWith(MainApp.getBaseUrl() + GlobalConstant.photoUploadPath + GlobalConstant.thumbPathSegment));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(url, 200, connection.getResponseCode());
            connection.disconnect();
        }
        grid.performItemClick(grid, 0, 0);
        Intent viewer = shadowOf(album).getNextStartedActivityForResult().intent;
        // The viewer is started in wallpaper mode too, so it is built here from that same intent.
        assertTrue(viewer.getBooleanExtra(PhotoshoperMainUtilss.prefsKeyE, false));
        ImageView page = Robolectric.buildActivity(PhotoshoperViewModeActivity.class, viewer).setup().get().findViewById(R.id.imgDisplay);
        // The check passes once imgDisplay holds a bitmap 720 pixels wide, the full-size image
        // rather than a thumbnail; each check sleeps 50 ms first.
        StandIn.waitFor(() -> {
            SystemClock.sleep(50); // time passes: Picasso hands its results on in batches, 200 ms apart
            return page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 720;
        });
    }
}
