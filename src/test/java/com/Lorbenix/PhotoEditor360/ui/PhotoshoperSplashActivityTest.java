package com.Lorbenix.PhotoEditor360.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBean;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.receiver.PushReceiver;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360Pre.multislection.MultiImageSelectorActivity;
import com.dalrezo.richads.networking.ExitAppAdNew;
import com.dalrezo.richads.networking.basesdk.app.AdManager;

import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.CameraPreviewActivity;
import ly.img.android.ui.activities.ImgLyIntent;
import ly.img.android.ui.activities.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The home screen's jobs and the picker, driven through the app's own activities. */
@RunWith(RobolectricTestRunner.class)
public class PhotoshoperSplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PowerAdsStored.ads.clear();
    }

    private PhotoshoperSplashActivity home(Intent intent) {
        return Robolectric.buildActivity(PhotoshoperSplashActivity.class, intent).setup().get();
    }

    /** The next activity the screen started, with its request code (-1 for startActivity). */
    private static IntentForResult next(Activity activity) {
        IntentForResult started;
        do { // permission requests are started activities too
            started = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).getNextStartedActivity();
        } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()));
        return started;
    }

    private static IntentForResult click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(activity);
    }

    private static String className(IntentForResult started) {
        return started.intent.getComponent().getClassName();
    }

    private static Intent result(String... paths) {
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
    }

    @Test
    public void sevenButtonsStartTheirScreens() {
        PhotoshoperSplashActivity home = home(null);

        IntentForResult pick = click(home, R.id.btn_get_editor);
        assertEquals(MultiImageSelectorActivity.class.getName(), className(pick));
        assertEquals(1, pick.requestCode);
        assertEquals(0, pick.intent.getIntExtra("select_count_mode", -1));
        assertEquals(9, pick.intent.getIntExtra("max_select_count", 0));
        assertTrue(pick.intent.getBooleanExtra("show_camera", false));

        IntentForResult collage = click(home, R.id.btn_pick_collage);
        assertEquals(MultiImageSelectorActivity.class.getName(), className(collage));
        assertEquals(2, collage.requestCode);
        assertEquals(1, collage.intent.getIntExtra("select_count_mode", -1));

        IntentForResult album = click(home, R.id.btn_show_album);
        assertEquals(PhotoshoperAlbumActivity.class.getName(), className(album));
        assertEquals(false, album.intent.getBooleanExtra(PhotoshoperMainUtilss.prefsKeyE, true));
        IntentForResult wallpaper = click(home, R.id.btn_select_wallpaper);
        assertEquals(PhotoshoperAlbumActivity.class.getName(), className(wallpaper));
        assertEquals(true, wallpaper.intent.getBooleanExtra(PhotoshoperMainUtilss.prefsKeyE, false));
        assertEquals(PhotoshoperFramesMore.class.getName(), className(click(home, R.id.btn_beautyframes)));

        Intent chooser = click(home, R.id.photoshoper_btn_fb_to_share).intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.Lorbenix.PhotoEditor360"));

        assertNull(click(home, R.id.btn_menu_camera));
        assertEquals(2002, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(2002, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        IntentForResult camera = next(home);
        assertEquals(CameraPreviewActivity.class.getName(), className(camera));
        assertEquals(96, camera.requestCode);
    }

    /** The device's image store: three images, newest first. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : new String[]{"/sdcard/DCIM/c.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg"}) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private MultiImageSelectorActivity picker(Intent request) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Images());
        return Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
    }

    private static void tap(MultiImageSelectorActivity picker, int position) {
        GridView grid = picker.findViewById(com.Lorbenix.PhotoEditor360Pre.R.id.grid_image_selector);
        grid.performItemClick(null, position, position);
    }

    private static ArrayList<String> picked(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result");
    }

    @Test
    public void pickerResultsOpenTheEditorOrTheCollage() {
        PhotoshoperSplashActivity home = home(null);
        IntentForResult single = click(home, R.id.btn_get_editor);
        MultiImageSelectorActivity picker = picker(single.intent);
        tap(picker, 1); // position 0 is the camera tile
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg"), picked(picker));
        shadowOf(home).receiveResult(single.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(96, next(home).requestCode);

        IntentForResult multi = click(home, R.id.btn_pick_collage);
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg"), multi.intent.getStringArrayListExtra("default_list"));
        multi.intent.putExtra("max_select_count", 2);
        picker = picker(multi.intent);
        tap(picker, 3);
        tap(picker, 2); // over max_select_count: refused
        assertEquals("You can select up to 2 images", ShadowToast.getTextOfLatestToast());
        picker.findViewById(com.Lorbenix.PhotoEditor360Pre.R.id.btn_selector_commit).performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"), picked(picker));
        shadowOf(home).receiveResult(multi.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        IntentForResult collage = next(home);
        assertEquals(PhotoshoperCreativeActivity.class.getName(), className(collage));
        assertEquals("INTENT_COLLAGE", collage.intent.getStringExtra(PhotoshoperMainUtilss.prefsKeyF));

        shadowOf(home).receiveResult(click(home, R.id.btn_get_editor).intent, Activity.RESULT_OK, result());
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.Lorbenix.PhotoEditor360Pre.R.id.tv_content_toast);
        assertEquals(home.getString(R.string.photoshoper_can_not_add_image), toast.getText().toString());

        int shown = AdManager.actionCount;
        shadowOf(home).receiveResult(click(home, R.id.btn_get_editor).intent, Activity.RESULT_CANCELED, null);
        assertEquals(shown + 1, AdManager.actionCount);
        assertNull(next(home));
    }

    @Test
    public void launchEditorAndItsResult() {
        PhotoshoperSplashActivity home = home(null);
        PhotoshoperSplashActivity.launchEditor(home, "/sdcard/DCIM/a.jpg");
        IntentForResult editor = next(home);
        assertEquals(96, editor.requestCode);
        assertEquals(PhotoEditorActivity.class.getName(), className(editor));
        SettingsList settings = editor.intent.getParcelableExtra(ImgLyIntent.SETTINGS_LIST);
        Uri source = settings.getSettings(EditorLoadSettings.class).getImageSourceUri();
        assertEquals("com.Lorbenix.PhotoEditor360.provider", source.getAuthority());
        assertTrue(source.getPath().endsWith("/sdcard/DCIM/a.jpg"));

        Intent saved = new Intent().putExtra("RESULT_IMAGE_PATH", "/sdcard/Pictures/editor_1.jpg")
                .putExtra("SOURCE_IMAGE_PATH", "/sdcard/DCIM/a.jpg");
        shadowOf(home).receiveResult(editor.intent, Activity.RESULT_OK, saved);
        assertEquals(home.getString(R.string.photoshoper_save_success), ShadowToast.getTextOfLatestToast());
        IntentForResult done = next(home);
        assertEquals(PhotoshoperDoneEditor.class.getName(), className(done));
        assertEquals("/sdcard/Pictures/editor_1.jpg", done.intent.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void houseAdStripIsHiddenWithoutAds() {
        assertEquals(View.GONE, home(null).findViewById(R.id.rv_list_ads).getVisibility());

        PowerAdsStored.ads.add(new PowerAdsBean());
        assertEquals(View.VISIBLE, home(null).findViewById(R.id.rv_list_ads).getVisibility());
    }

    @Test
    public void backTwiceExitsAndTheReminderIsPostedThenCancelled() {
        PhotoshoperSplashActivity home = home(null);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ExitAppAdNew.crossAd = null; // no exit ad is loaded (earlier tests may have left one)
        ExitAppAdNew.unifiedNativeAd = null;
        ExitAppAdNew.fbNativeAd = null;
        home.onBackPressed();
        assertEquals("Please click BACK again to exit!", ShadowToast.getTextOfLatestToast());
        assertNull(alarms.getNextScheduledAlarm());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 48 * AlarmManager.INTERVAL_HOUR, alarm.getTriggerAtMs());
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushReceiver.class.getName(), reminder.getComponent().getClassName());
        String message = reminder.getStringExtra("alarm_message");
        assertNotNull(message);

        new PushReceiver().onReceive(app, reminder);
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(message, shadowOf(posted).getContentText().toString());

        home(null);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void closingTheHomeScreenEmptiesTheCacheFolder() throws Exception {
        File cache = new File(app.getFilesDir(), "Cache");
        assertTrue(cache.mkdirs() && new File(cache, "temp1.png").createNewFile());
        Robolectric.buildActivity(PhotoshoperSplashActivity.class).setup().destroy();
        assertFalse(cache.exists());
    }

    @Test
    public void editAndViewIntentsGoToTheEditor() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/DCIM/a.jpg"), "image/jpeg");
        assertEquals(96, next(home(view)).requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        IntentForResult fromGallery = next(home(new Intent(Intent.ACTION_EDIT).setDataAndType(picked, "image/jpeg")));
        SettingsList settings = fromGallery.intent.getParcelableExtra(ImgLyIntent.SETTINGS_LIST);
        assertEquals(picked, settings.getSettings(EditorLoadSettings.class).getImageSourceUri());

        home(new Intent(Intent.ACTION_EDIT));
        assertEquals("Action is not supported!", ShadowToast.getTextOfLatestToast());
    }
}
