/*
 * Home screen that runs its setup only after a signature check. It wires the buttons, asks for
 * storage permission and prepares the album folder, then either sends an incoming edit or view
 * intent straight to the photo editor or fills a horizontal strip with stored ads. Button taps
 * open pickers, album screens, the camera or a share action, and their results come back through
 * onActivityResult under request codes 1, 2, 3 and 96. The static editorMode, set before a pick,
 * later decides which editor receives the image. Exiting with back schedules a reminder alarm 48
 * hours ahead and then kills the process.
 */
package com.Lorbenix.PhotoEditor360.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.adapter.PowerAdsDialogAdapter;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsCallBack;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.psdtool.MFsTool;
import com.Lorbenix.PhotoEditor360.receiver.PushReceiver;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360Pre.MakeupPreToastError;
import com.Lorbenix.PhotoEditor360Pre.multislection.MultiImageSelectorActivity;
import com.dalrezo.richads.networking.ExitAppAdNew;
import com.dalrezo.richads.networking.basesdk.PhotoshoperQueenActivity;
import com.dalrezo.richads.networking.basesdk.app.AdManager;
import com.facebook.CallbackManager;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.state.CameraSettings;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.CameraPreviewBuilder;
import ly.img.android.ui.activities.ImgLyIntent;
import ly.img.android.ui.activities.PhotoEditorBuilder;

@SuppressWarnings("unchecked")
public class PhotoshoperSplashActivity extends PhotoshoperBaseActivity implements View.OnClickListener {

    /**
     * Set by the first back press when no exit ad is available. onResume and every button click
     * clear it, so the two presses must follow each other directly.
     */
    public boolean backPressedOnce = false;
    /**
     * First path from the last single-image pick. launchEditorWithoutCrop reads it when a crop
     * result carries no URI.
     */
    public String selectedPath;
    /**
     * Created outside the signature-gated block, so it always exists, and onActivityResult
     * forwards every result to it.
     */
    public CallbackManager callbackManager;
    /**
     * Last list returned by picker request 1 or 2. The collage button sends it back as the
     * preselection.
     */
    public ArrayList<String> selectedImages;
    public RecyclerView adRecyclerView;
    public PowerAdsDialogAdapter adAdapter;
    /**
     * A value of 1 routes a picked or cropped image to the photo editor. handleCroppedUri sends
     * any other value to the creative editor, while launchEditorWithoutCrop acts only on 1 or 2.
     * It is static, so it keeps its value across instances of this activity.
     */
    public static int editorMode = 0;
    /**
     * Computed once at class load from the root directory. prepareAppDirs creates this folder.
     */
    public static String albumDir = PhotoshoperMainUtilss.rootDir + "Pictures/HDPhotoEditor/Album/";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshoper_activity_snapshot);
        activity = this;
        // Firebase is initialised before the signature check, so it runs even when the rest of the
        // setup is skipped.
        FirebaseApp.initializeApp(this);
        // Listeners, permission request, intent handling and the ad strip all sit inside this
        // check. When it fails, the buttons do nothing and adRecyclerView stays null, but the
        // callback manager and AdManager below are still initialised.
        if (PowerAdsUtils.verifySignature(activity)) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = getResources().getDisplayMetrics().density; // LDPI 0.75, MDPI 1, HDPI 1.5, XHDPI 2, XXHDPI 3
            ExitAppAdNew.loadAdByNetwork(this);
            MFsTool.setActivity(activity);
            findViewById(R.id.btn_select_wallpaper).setOnClickListener(this);
            findViewById(R.id.btn_pick_collage).setOnClickListener(this);
            findViewById(R.id.photoshoper_btn_fb_to_share).setOnClickListener(this);
            findViewById(R.id.btn_get_editor).setOnClickListener(this);
            findViewById(R.id.btn_menu_camera).setOnClickListener(this);
            findViewById(R.id.btn_show_album).setOnClickListener(this);
            findViewById(R.id.btn_beautyframes).setOnClickListener(this);

            // Uses request code 2001. When the permission is granted, onRequestPermissionsResult
            // runs prepareAppDirs again.
            if (PhotoshoperQueenActivity.isSdkAtLeast(Build.VERSION_CODES.M)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001);
                }
            }

            // Runs at once, even while the permission dialog is still open. The result of mkdirs
            // is ignored here, which is why the 2001 handler repeats the call after a grant.
            prepareAppDirs();
            try {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (action != null && (action.equals(Intent.ACTION_EDIT) || action.equals(Intent.ACTION_VIEW))) {
                    if (intent.getData() != null && intent.getData().getPath() != null) {
                        String source = ContentResolver.SCHEME_CONTENT.equals(intent.getData().getScheme())
                                ? intent.getData().toString() : intent.getData().getPath();
                        launchEditor(activity, source);
                        // Returning here skips the ad strip setup, because the editor is opened on
                        // top of this screen.
                        return;
                    }
                    // An edit or view intent without usable data only shows a toast, and normal
                    // setup continues.
                    Toast.makeText(activity, "Action is not supported!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Error occurred!", Toast.LENGTH_LONG).show();
                // finish() does not stop this method, so the ad strip below is still set up after
                // an error.
                finish();
            }

            adRecyclerView = findViewById(R.id.rv_list_ads);
            // A grid with one row laid out horizontally, which makes a single scrolling strip.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false);
            adRecyclerView.setLayoutManager(gridLayoutManager);
            adRecyclerView.setHasFixedSize(true);
            adAdapter = new PowerAdsDialogAdapter(activity);
            adRecyclerView.setAdapter(adAdapter);
            // When offline, the native panel is hidden and only stored ads appear. When online,
            // both load callbacks refresh the strip and start the ads, so a failed load still
            // shows whatever is stored.
            if (!PowerAdsUtils.isNetworkAvailable(activity)) {
                onNoNetwork();
            } else { //check ads
                showAd();
                PowerAdsUtils.loadStoredAds(activity, true, new PowerAdsCallBack() {
                    @Override
                    public void onSuccess() {
                        refreshAds();
                        initAds();
                    }

                    @Override
                    public void onFailure() {
                        refreshAds();
                        initAds();
                    }
                });
            }
        }

        //FB
        callbackManager = CallbackManager.Factory.create();
        // Runs outside the signature gate, so the ads used in onActivityResult are available in
        // both cases.
        AdManager.init(activity);
    }


    /**
     * Without a network nothing is fetched: the native panel stays hidden and the strip shows
     * only the stored ads.
     */
    public void onNoNetwork() {
        hideAd();
        refreshAds();
    }

    /**
     * The null guard is needed because adRecyclerView is only assigned inside the verified branch,
     * while onResume calls this method every time. An empty stored list hides the strip.
     */
    public void refreshAds() {
        if (adRecyclerView != null) {
            if (!PowerAdsStored.ads.isEmpty()) {
                adRecyclerView.setVisibility(View.VISIBLE);
                adAdapter.setItems(PowerAdsStored.ads);
            } else {
                adRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Returning to this screen cancels a pending first back press.
            backPressedOnce = false;
            refreshAds();

            // When the package check fails the activity finishes, but super.onResume below still
            // runs, as the lifecycle requires.
            if (!isPackageValid2()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void cancelNotification() {
        try {
            // Must match the PendingIntent built in scheduleNotification: same receiver class and
            // request code 12345. Extras are not part of intent matching, so this cancels the
            // alarm even without the message extra.
            Intent intent = new Intent(activity, PushReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
            am.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        // When an exit ad is ready it replaces the two-press exit, and the dialog takes over.
        if (ExitAppAdNew.isAdAvailable() == true) {
            ExitAppAdNew.showExitDialog(PhotoshoperSplashActivity.this);
        } else {
            if (!backPressedOnce) {
                backPressedOnce = true;
                Toast.makeText(activity, "Please click BACK again to exit!", Toast.LENGTH_SHORT).show();
            } else {
                if (backPressedOnce) {
                    exitApp();
                    super.onBackPressed();
                }
            }
        }
    }

    public void exitApp() {
        try {
            // The reminder is scheduled before the process is killed. UnsatisfiedLinkError is an
            // Error, not an Exception, so it needs its own catch.
            scheduleNotification();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        finish();
        // Killing the process ends it entirely instead of just finishing this screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Static, so other screens can open the editor with their own activity. Request code 96 sends
     * the result to handleEditorResult on the calling activity.
     */
    public static void launchEditor(Activity activity, String path) {
        // FileProvider.getUriForFile only works if this authority matches a provider that the app
        // declares.
        String authority = "com.Lorbenix.PhotoEditor360.provider";

        SettingsList settingsList = new SettingsList();
        PESDKConfig config = settingsList.getPESDKConfig();
        try {
            AssetManager am = activity.getAssets();
            ArrayList<FontConfig> fonts = config.getFonts();
            // Registers each bundled font asset whose name does not start with imgly_. Every "otf"
            // or "ttf" inside the name is removed for the display label, so Roboto.ttf is shown as
            // "Roboto." with the dot left in place.
            for (String name : am.list("fonts")) {
                if (!name.startsWith("imgly_")) {
                    fonts.add(new FontConfig(name, name.replace("otf", "").replace("ttf", ""), "fonts/" + name));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = null;
        // Paths starting with urlPrefix, and content URIs, are used as a URI as they are. The
        // file-scheme prefix is still stripped from the path string so the fallbacks below get a
        // plain file path.
        if (path.startsWith(PhotoshoperMainUtilss.urlPrefix) || path.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
            uri = Uri.parse(path);
        }

        if (!path.startsWith(PhotoshoperMainUtilss.urlPrefix) || path.contains(PhotoshoperMainUtilss.fileScheme)) {
            path = path.replace(PhotoshoperMainUtilss.fileScheme, "");
        }

        if (uri == null) {
            try {
                // getUriForFile throws when the file lies outside the provider's configured paths.
                // The exception is swallowed and the plain file URI below is used instead.
                uri = FileProvider.getUriForFile(activity, authority, new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (uri == null) {
                uri = Uri.fromFile(new File(path));
            }
            Log.d("MYTAG", "startEditor: " + uri);

            EditorLoadSettings imageSource = settingsList.getSettings(EditorLoadSettings.class);
            // The source image is handed to the editor along with the settings.
            imageSource.setImageSource(uri, true);

            EditorSaveSettings saveSettings = imageSource.getSettingsState(EditorSaveSettings.class);
            saveSettings.setExportDir(PhotoshoperMainUtilss.getAlbumDir().getAbsolutePath());
            saveSettings.setExportPrefix("editor_");
            saveSettings.setOutputFormat(2);
            saveSettings.setJpegQuality(100, true);
            // The edited picture is always written as a new file named with the editor_ prefix in
            // the album folder, and the source file is kept.
            saveSettings.setSavePolicy(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImgLyIntent intent = new PhotoEditorBuilder(activity);
        intent.setSettingsList(settingsList);
        intent.startActivityForResult(activity, 96);
    }

    public void scheduleNotification() {
        try {
            Random random = new Random();
            // nextInt(8) returns 0 to 7, one index for each of the eight messages. Adding a
            // message means raising this bound.
            int n = random.nextInt(8);
            String[] messages = {
                    getString(R.string.photoshoper_notify_message1),
                    getString(R.string.photoshoper_notify_message2),
                    getString(R.string.photoshoper_notify_message3),
                    getString(R.string.photoshoper_notify_message4),
                    getString(R.string.photoshoper_notify_message5),
                    getString(R.string.photoshoper_notify_message6),
                    getString(R.string.photoshoper_notify_message7),
                    getString(R.string.photoshoper_notify_message8)};
            String alarm_message = messages[n];
            Intent intent = new Intent(activity, PushReceiver.class);
            intent.putExtra("alarm_message", alarm_message);
            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending alarm, so only one
            // reminder is pending at a time and it carries the newest message.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // From KitKat on, set() may be delayed by the system, so setExact is used there. Both
            // branches fire 48 hours after now, counted on the since-boot clock, which keeps
            // running during sleep and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ((AlarmManager) getSystemService(ALARM_SERVICE)).setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        AlarmManager.INTERVAL_HOUR * 48 + SystemClock.elapsedRealtime(),
                        pendingIntent);
            } else {
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        AlarmManager.INTERVAL_HOUR * 48 + SystemClock.elapsedRealtime(),
                        pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(logTag, " onStart()");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, " onStop()");
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, " onDestroy()");
        try {
            // Clears the app's cache folders each time this screen is destroyed.
            PhotoshoperMainUtilss.clearCacheDir();
            PhotoshoperMainUtilss.clearInternalCache(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any tap cancels a pending first back press.
        backPressedOnce = false;
        switch (v.getId()) {
            case R.id.btn_beautyframes:
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_btn_press));
                startActivity(new Intent(activity, PhotoshoperFramesMore.class));
                break;
            // The album and wallpaper buttons open the same activity and differ only by the
            // boolean under prefsKeyE: false here, true for wallpaper.
            case R.id.btn_show_album:
                Intent intent = new Intent(activity, PhotoshoperAlbumActivity.class);
                intent.putExtra(PhotoshoperMainUtilss.prefsKeyE, false);
                startActivity(intent);
                break;
            case R.id.btn_menu_camera:
                try {
                    // Camera permission uses request code 2002. Without it, this returns early and
                    // the camera opens later from the permission callback if it is granted.
                    if (PhotoshoperQueenActivity.isSdkAtLeast(Build.VERSION_CODES.M)) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2002);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                openCamera();
                break;

            case R.id.btn_select_wallpaper:
                Intent iAlbum = new Intent(activity, PhotoshoperAlbumActivity.class);
                iAlbum.putExtra(PhotoshoperMainUtilss.prefsKeyE, true);
                startActivity(iAlbum);
                break;

            case R.id.btn_get_editor:
                // editorMode must be set before the pick, because the crop paths read it when the
                // result comes back.
                editorMode = 1;
                pickImages(1);
                break;

            case R.id.btn_pick_collage:
                Intent intent1 = new Intent(activity, MultiImageSelectorActivity.class);
                intent1.putExtra("show_camera", true);
                intent1.putExtra("max_select_count", PhotoshoperMainUtilss.maxCount);
                // The collage picker uses select count mode 1, while pickImages uses 0. Both are
                // capped at maxCount.
                intent1.putExtra("select_count_mode", 1);
                if (selectedImages != null && selectedImages.size() > 0) {
                    // Preselect the previously chosen images
                    intent1.putExtra("default_list", selectedImages);
                }
                // Request code 2 sends the chosen list to the creative activity in collage mode.
                startActivityForResult(intent1, 2);
                break;

            case R.id.photoshoper_btn_fb_to_share:
                try {
                    // Shares a store link built from the base link text plus this app's package
                    // name.
                    MFsTool.logUri(getString(R.string.powerads_cmt_share), getString(R.string.powerads_link_googleplay) + getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public final void openCreativeEditor(Uri uri) {
        Intent intent = new Intent(activity, PhotoshoperCreativeActivity.class);
        intent.setData(uri);
        // Opens the creative activity on one image in PIP frame mode. The collage path instead
        // sends a list of images.
        intent.putExtra(PhotoshoperMainUtilss.prefsKeyF, PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME.name());
        startActivity(intent);
    }

    public final void handleCroppedUri(Uri resultUri) {
        try {
            String editor_path = resultUri.getPath();
            Log.d(logTag, "launchEditorCroped: " + editor_path);
            if (!TextUtils.isEmpty(editor_path)) {
                if (editorMode != 1) { // Creative editor
                    openCreativeEditor(Uri.parse(editor_path));
                } else {// Photo editor
                    launchEditor(activity, editor_path);
                }
            } else {
                MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
            }
        } catch (Exception e) {
            MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001) {
            // Only the first grant result is checked, because each request asks for a single
            // permission.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    prepareAppDirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "Permission rejected! Your app may not work properly!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2002) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Permission granted!", Toast.LENGTH_LONG).show();
                // The camera opens straight away once permission is granted, so the user does not
                // have to tap again.
                openCamera();
            } else {
                Toast.makeText(activity, "Permission rejected! Your app may work improperly!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void prepareAppDirs() {
        File file = new File(albumDir);
        if (!file.exists()) {
            // Creates the whole folder chain on first run. The return value is not checked.
            file.mkdirs();
        }
        if (!isPackageValid2()) {
            // Unlike onResume, which only finishes the screen, a failed package check here ends
            // the whole process.
            System.exit(0);
        }
        // Opening the app cancels any reminder scheduled at the last exit.
        cancelNotification();
    }

    public boolean isPackageValid2() {
        // Builds the expected package name from a char array and compares it with the name the app
        // is running under. The result is true only on an exact match.
        char[] tmp = new char[]{'c', 'o', 'm', '.', 'L', 'o', 'r', 'b', 'e', 'n', 'i', 'x', '.', 'P', 'h', 'o', 't', 'o', 'E', 'd', 'i', 't', 'o', 'r', '3', '6', '0'};
        String packageName = String.valueOf(tmp);
        if (getPackageName().equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used for crop result 3 when no URI comes back, so it falls back to the path stored from the
     * earlier pick.
     */
    public final void launchEditorWithoutCrop() {
        Log.d("TAG", "CropImage: splash launcherEditorNotCrop");
        try {
            if (!TextUtils.isEmpty(selectedPath)) {
                // Only modes 1 and 2 do anything here. Any other value leaves the image unopened
                // and shows no message.
                if (editorMode == 1) {//Editor
                    launchEditor(activity, selectedPath);
                } else if (editorMode == 2) {//CreativeEditor
                    openCreativeEditor(Uri.parse(selectedPath));
                }
            } else {
                MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
            }
        } catch (Exception e) {
            MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
            e.printStackTrace();
        }
    }

    public void openCamera() {
        // The camera and the editor it leads into share one settings list, so one result under
        // code 96 covers both.
        final SettingsList settingsList = new SettingsList();

        CameraSettings cameraSettings = settingsList.getSettings(CameraSettings.class);
        cameraSettings.setExportDir(PhotoshoperMainUtilss.getAlbumDir().getAbsolutePath());
        cameraSettings.setExportPrefix("camera_");

        EditorSaveSettings saveSettings = cameraSettings.getSettingsState(EditorSaveSettings.class);
        saveSettings.setExportDir(PhotoshoperMainUtilss.getAlbumDir().getAbsolutePath());
        saveSettings.setExportPrefix("editor_");
        // Unlike launchEditor, this policy returns only the edited output and does not keep the
        // source picture.
        saveSettings.setSavePolicy(EditorSaveSettings.SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT);

        PESDKConfig config = settingsList.getPESDKConfig();
        try {
            AssetManager am = activity.getAssets();
            ArrayList<FontConfig> fonts = config.getFonts();
            // Same font registration as in launchEditor, so the camera's editor offers the same
            // bundled fonts.
            for (String name : am.list("fonts")) {
                if (!name.startsWith("imgly_")) {
                    fonts.add(new FontConfig(name, name.replace("otf", "").replace("ttf", ""), "fonts/" + name));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ImgLyIntent intent = new CameraPreviewBuilder(this);
        intent.setSettingsList(settingsList);
        intent.startActivityForResult(this, 96);
    }

    /**
     * The argument becomes the request code, so onActivityResult branches on it. The shown code
     * only calls this with 1.
     */
    public void pickImages(int what) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", PhotoshoperMainUtilss.maxCount);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, what);
    }

    public void showSaveResult(String url) {
        // A null URL shows the error toast. handleEditorResult only calls this with a non-empty
        // path.
        if (url == null) {
            Toast.makeText(activity, activity.getString(R.string.photoshoper_save_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.photoshoper_save_success), Toast.LENGTH_SHORT).show();
            // The saved path is passed under EXTRA_URL to the done screen.
            Intent intent = new Intent(activity, PhotoshoperDoneEditor.class);
            intent.putExtra("EXTRA_URL", url);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook callback first, before this screen handles its own
        // codes.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }


        // Cancelling the single-image pick (1) or the crop (3) shows ad type 3 and nothing else.
        if (resultCode == Activity.RESULT_CANCELED && (requestCode == 1 || requestCode == 3)) {
            AdManager.showAd(activity, 3);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: { // Editor images
                    if (data == null) {
                        return;
                    }
                    try {
                        // This stores the list for the collage preselection as well. Only the
                        // first path is used, and it always goes to the photo editor, whatever
                        // editorMode holds.
                        selectedImages = data.getStringArrayListExtra("select_result");
                        if (selectedImages != null && selectedImages.size() > 0) {
                            selectedPath = selectedImages.get(0);
                            if (!TextUtils.isEmpty(selectedPath)) {//Editor
                                launchEditor(activity, selectedPath);
                            } else {
                                MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
                            }
                        } else {
                            MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
                        }
                    } catch (Exception e) {
                        MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
                        e.printStackTrace();
                    }

                }
                break;

                case 2: {// Pick collage
                    if (data == null) {
                        return;
                    }
                    try {
                        selectedImages = data.getStringArrayListExtra("select_result");
                        if (selectedImages != null && selectedImages.size() > 0) {
                            Intent i = new Intent(activity, PhotoshoperCreativeActivity.class);
                            // Sends every selected path under urlKeyA together with the collage
                            // action.
                            i.putStringArrayListExtra(PhotoshoperMainUtilss.urlKeyA, selectedImages);
                            i.putExtra(PhotoshoperMainUtilss.prefsKeyF, PhotoshoperMainUtilss.ACTION.INTENT_COLLAGE.name());
                            startActivity(i);

                        } else {
                            MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
                        }
                    } catch (Exception e) {
                        MakeupPreToastError.showLeftToast(activity, R.string.photoshoper_can_not_add_image);
                        e.printStackTrace();
                    }
                }
                break;

                case 3: {// 3-Crop image selected
                    // A crop result with a URI goes through handleCroppedUri. Without one, the
                    // stored selectedPath is used instead.
                    if (data != null && data.getData() != null) {
                        handleCroppedUri(data.getData());
                    } else {
                        launchEditorWithoutCrop();
                    }
                }
                break;

                case 96: {// Photo editor result
                    // Code 96 covers the editor opened from launchEditor and the one reached from
                    // the camera.
                    handleEditorResult(data);
                }
                break;
                default:
                    break;
            }
        }
    }

    public void handleEditorResult(Intent data) {
        // A null result intent is ignored without any message.
        if (data == null) return;
        try {
            String resultPath = data.getStringExtra("RESULT_IMAGE_PATH");
            String sourcePath = data.getStringExtra("SOURCE_IMAGE_PATH");
            Log.d(logTag, "resultPath: " + resultPath);
            Log.d(logTag, "sourcePath: " + sourcePath);
            if (!TextUtils.isEmpty(resultPath)) {
                final File result = new File(resultPath);
                // Registers the saved file with the media scanner so it shows up in the gallery.
                // The completion listener is empty, so the success screen opens without waiting
                // for the scan.
                MediaScannerConnection.scanFile(activity, new String[]{result.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                showSaveResult(resultPath);
            }

            // The source image is scanned too, but no screen is shown for it. For camera shots,
            // the save policy returns only the output.
            if (!TextUtils.isEmpty(sourcePath)) {
                final File source = new File(sourcePath);
                MediaScannerConnection.scanFile(activity, new String[]{source.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }

        } catch (Exception e) {
            // Any failure in reading or scanning is logged and shown as a generic error toast.
            Log.d(logTag, "Exception: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(activity, "Error occurred!", Toast.LENGTH_LONG).show();
        }
    }
}
