package com.Lorbenix.PhotoEditor360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrezo.richads.networking.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of the README start command: boots the app as a device would, from the package's
 * MAIN/LAUNCHER activity, starting each activity the app asks for; where the app waits for its user
 * it answers as one (taps the policy panel's start and the storage panel's allow, allows a
 * permission request). With -Dstart.image=PATH the image is then sent to the app as ACTION_VIEW.
 * The app's servers are the local stand-in server (stubs/server-data). Prints the visible views of the last screen and writes its PNG to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends StandIn {
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        String image = System.getProperty("start.image");
        if (image != null && !image.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(image)), "image/*");
            screen = open(view);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "");
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** Starts the activity the intent resolves to, then follows the app until it rests. */
    private Activity open(Intent intent) {
        Activity current = null;
        for (int step = 0; step < 20 && intent != null; step++) {
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (target == null) {
                System.out.println("Started outside the app: " + intent);
                break;
            }
            System.out.println("Starting " + target.activityInfo.name);
            current = Robolectric.buildActivity(activityClass(target.activityInfo.name), intent).setup().get();
            intent = rest(current);
        }
        return current;
    }

    /** Lets the screen run; returns the next activity it starts, or null when it waits. */
    private Intent rest(Activity activity) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ShadowActivity shadow = shadowOf(activity);
            Intent next = shadow.getNextStartedActivity();
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                continue;
            }
            if (tap(activity, "richads_view_start") || tap(activity, "tv_per_allow")) {
                continue;
            }
            if (activity.isFinishing()) {
                return null;
            }
        }
        return null;
    }

    /** The user's answer where the app waits: taps the named view when it is on screen. */
    private static boolean tap(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null || !view.isShown()) {
            return false;
        }
        view.performClick();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // a view with a generated id
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
