package zalrolia.notifies;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Static helpers of the message center: device topics, resource look-ups by name (the layouts,
 * ids, strings and drawables all carry the pibs_ prefix) and opening links.
 */
public class Util {

    /**
     * Gets the build topic: the app's version name, or the package name when it has none.
     */
    public static String getBuild(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null || TextUtils.isEmpty(info.versionName)) {
            return context.getPackageName();
        }
        return info.versionName;
    }

    /**
     * Gets the suffix of the package topic: the app's version code.
     */
    public static String getPackageTopicSuffix(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * Gets the extra suffix of the package topic: "debug" for a debuggable build, else "release".
     */
    public static String getExtraPackageTopicSuffix(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? "debug" : "release";
    }

    /**
     * Normalizes a topic to the characters FCM accepts ([a-zA-Z0-9-_.~%]); others become "_".
     */
    public static String normalizeTopic(String topic) {
        if (topic == null) {
            return "";
        }
        return topic.trim().replaceAll("[^a-zA-Z0-9\\-_.~%]", "_");
    }

    public static int getIdRes(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return getIdRes(context, name);
    }

    public static int getLayoutRes(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return getLayoutRes(context, name);
    }

    public static int getStringRes(Context context, String name) {
        return getResId(context, name, "string");
    }

    public static int getStringId(Context context, String name) {
        return getStringRes(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    /**
     * Gets the icon shown for a message that has none.
     */
    public static Drawable getDefaultIcon(Context context) {
        return context.getDrawable(getDrawableId(context, "pibs_ic_icon_default"));
    }

    /**
     * Extracts the web URLs in a text, in order; null when the text is empty.
     */
    public static List<String> extractUrls(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * Whether a link points at a YouTube video.
     */
    public static boolean isVideoLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String host = Uri.parse(link).getHost();
        return host != null && (host.equals("youtu.be") || host.equals("youtube.com")
                || host.endsWith(".youtube.com"));
    }

    /**
     * Opens a link: the app's own activity when a target class is given, else the link's viewer.
     */
    public static void openLink(Context context, String link, Class target) {
        Intent intent = target != null ? new Intent(context, target)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a video link in the YouTube app, else in any viewer of the link.
     */
    public static void openVideoLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.setPackage("com.google.android.youtube").resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
