/*
 * Groups static helpers for the photo editor's files, sharing and dialogs, along with shared keys,
 * enums and mutable static settings. Folder getters build paths under rootDir and create the
 * Album, Download, Wallpaper and Cache folders when first needed. The clear methods remove a cache
 * folder after deleting its direct files. getNewPhotoPath and createTempFile name files with
 * getTimeStamp, and shareImage turns local paths into URIs through getFileUri before sending an
 * ACTION_SEND chooser. The share methods and dismissDialog catch and print exceptions rather than
 * throwing, so failures there show up only in the log.
 */
package com.Lorbenix.PhotoEditor360.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.Lorbenix.PhotoEditor360.tool.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoshoperMainUtilss {

    public static final String emptyText = String.valueOf(new char[]{});
    public static final String blankValue = String.valueOf(new char[]{});

    /**
     * Picks the unit by testing binary thresholds from largest down, 1073741824 (1024³), 1048576
     * (1024²) and 1024, so the first match wins. For example, 5,242,880 bytes is below 1024³ but
     * at least 1024², which gives a value of 5.0 in the second branch. In the megabyte and
     * kilobyte branches a value above 100 selects a different format pattern than smaller values.
     * Sizes under 1024 fall through to the last branch as a whole number, and so do zero and
     * negative input.
     */
    public static String formatFileSize(long size) {
        if (size >= 1073741824) {
            return String.format(String.valueOf(new char[]{}), size / (float) 1073741824);
        } else if (size >= 1048576) {
            final float value = size / (float) 1048576;
            return String.format(value > 100 ? String.valueOf(new char[]{}) : String.valueOf(new char[]{}), value);
        } else if (size >= 1024) {
            final float value = (float) size / 1024;
            return String.format(value > 100 ? String.valueOf(new char[]{}) : String.valueOf(new char[]{}), value);
        } else {
            return String.format(String.valueOf(new char[]{}), (long) size);
        }
    }

    /**
     * Tries three ways in turn and returns the first that succeeds: a content URI from the
     * FileProvider registered under the package name plus ".provider", then a plain file URI, then
     * a URI parsed from the absolute path. FileProvider throws when the file lies outside its
     * configured paths or the authority is not declared. That exception is printed and the next
     * way is tried. The target must not be null, because the last step calls getAbsolutePath
     * outside any try.
     */
    public static Uri getFileUri(Context context, File target) {
        Uri result = null;

        try {
            result = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", target);
            if (null != result) return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == result) {
            try {
                result = Uri.fromFile(target);
                if (null != result) return result;
            } catch (Exception xx) {
                xx.printStackTrace();
            }
        }

        if (null == result) {
            result = Uri.parse(target.getAbsolutePath());
        }
        return result;
    }

    /**
     * Follows the same fallback as getFileUri but skips the FileProvider step, so it needs no
     * Context and never yields a content URI.
     */
    public static Uri getUriFromFile(File target) {
        Uri result = null;

        try {
            result = Uri.fromFile(target);
            if (null != result) return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == result) {
            result = Uri.parse(target.getAbsolutePath());
        }
        return result;
    }

    /**
     * Deletes the files in a cache folder, as a folder is deleted only once it is empty.
     */
    public static void deleteFiles(File folder) {
        // listFiles returns null when the path is not a readable folder, and in that case nothing
        // is deleted. Only direct children are removed. A child folder that still holds files
        // stays, and the caller's later delete of the parent then returns false. Failures of
        // single deletes are ignored.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
    }

    /**
     * Returns true only when the Cache folder under rootDir existed and was itself removed after
     * its files. A missing folder gives false. createTempFile builds the folder again on its next
     * call.
     */
    public static boolean clearCacheDir() {
        File file = new File(rootDir, "Pictures/HDPhotoEditor/Cache/");
        boolean result = false;
        if (file.exists()) {
            deleteFiles(file);
            result = file.delete();
        }
        return result;
    }

    /**
     * Takes the same steps as clearCacheDir, but on the "Cache/" folder inside the app's private
     * files directory, which needs a Context to locate.
     */
    public static boolean clearInternalCache(Context mContext) {
        File file = new File(mContext.getFilesDir(), "Cache/");
        boolean result = false;
        if (file.exists()) {
            deleteFiles(file);
            result = file.delete();
        }
        return result;
    }

    /**
     * A null dialog is skipped. Any exception from dismiss, such as one thrown when the dialog's
     * window is already gone, is printed instead of propagated, so this can be called during
     * teardown.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Format the provided timestamp as Date + Time
     */
    public static String formatDateTime(final Context context, final long timestamp) {
        // Both formats follow the device locale and its 12/24-hour setting, so the output varies
        // between devices. The date and time parts are joined with a single space.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(timestamp);

        String strDateTime = dateFormat.format(date) + String.valueOf(new char[]{' '}) + timeFormat.format(date);
        return strDateTime;
    }


    public static String getTimeStamp() {
        // A new SimpleDateFormat is made on each call because that class keeps mutable state and
        // is not safe to share across threads. The result reflects the current clock at the moment
        // of the call.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(String.valueOf(new char[]{}));
        return dateFormat.format(new Date());
    }

    /**
     * Builds the path in the album folder, which getAlbumDir creates if needed. Only the path
     * string is returned and no file is written. The flag chooses jpgSuffix or pngSuffix, which is
     * appended after "photo_" and the timestamp.
     */
    public static String getNewPhotoPath(boolean isJpg) {
        File file = null;
        if (isJpg) {
            file = new File(getAlbumDir(), "photo_" + getTimeStamp() + jpgSuffix);
        } else {
            file = new File(getAlbumDir(), "photo_" + getTimeStamp() + pngSuffix);
        }
        return file.getAbsolutePath();
    }

    public static final String jpgSuffix = String.valueOf(new char[]{});
    public static final String pngSuffix = String.valueOf(new char[]{});


    /**
     * Jelly Bean is API level 16, so this is true on any device running API 16 or higher.
     */
    public static boolean isJellyBeanOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /***
     * @return File Download
     */
    public static File getDownloadDir() {
        // The folder is created with mkdirs on first use. That result is not checked, so the
        // returned File names the folder whether or not it could be made.
        File file = new File(rootDir, "Pictures/HDPhotoEditor/Download/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /***
     * @return File Album
     */
    public static File getAlbumDir() {
        // Applies the same create-on-demand rule as getDownloadDir, here for the Album folder that
        // getNewPhotoPath writes into.
        File file = new File(rootDir, "Pictures/HDPhotoEditor/Album/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File createTempFile() {
        // The local variable shadows the static rootDir field, which is why the right-hand side
        // names the class explicitly. It points at the same Cache folder that clearCacheDir
        // removes.
        File rootDir = new File(PhotoshoperMainUtilss.rootDir, "Pictures/HDPhotoEditor/Cache/");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        // Only the File object is made; nothing is created on disk. The name always ends in
        // ".png", whatever content is later written.
        File file = new File(rootDir, "temp" + getTimeStamp() + ".png");
        return file;
    }

    /***
     * @return File Wallpaper
     */
    public static File getWallpaperDir() {
        // Applies the same create-on-demand rule as getDownloadDir. This path has no trailing
        // slash, which makes no difference because File normalizes it away.
        File file = new File(rootDir, "Pictures/HDPhotoEditor/Wallpaper");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final String prefsKeyA = String.valueOf(new char[]{});
    public static final String prefsKeyB = String.valueOf(new char[]{});
    public static final String prefsKeyC = String.valueOf(new char[]{});
    public static final String prefsKeyD = String.valueOf(new char[]{});
    public static final String prefsKeyE = String.valueOf(new char[]{});
    public static final String prefsKeyF = String.valueOf(new char[]{});

    /**
     * A mutable static list shared by every caller in the process. Nothing here synchronizes it,
     * so callers must use it from one thread or guard it themselves.
     */
    public static ArrayList<String> pendingPaths = new ArrayList<String>();

    public static String idKey = String.valueOf(new char[]{'i', 'd'});

    public static String textKeyA = String.valueOf(new char[]{});
    public static String textKeyB = String.valueOf(new char[]{});
    public static String textKeyC = String.valueOf(new char[]{});

    public static String textKeyD = String.valueOf(new char[]{});
    public static String textKeyE = String.valueOf(new char[]{});
    public static String textKeyF = String.valueOf(new char[]{});
    public static String textKeyG = String.valueOf(new char[]{});
    public static String textKeyH = String.valueOf(new char[]{});
    public static String textKeyI = String.valueOf(new char[]{});

    /**
     * A mutable static int that starts at 9; any class can change it at run time.
     */
    public static int maxCount = 9;

    /**
     * GROUPS and FUNCTION are separate enum types, so BACKGROUND and PIP_FRAME appearing in both
     * do not clash. Each value must be qualified by its type.
     */
    public enum GROUPS {
        BACKGROUND, COLLAGE, FRAMES, PIP_FRAME, TATTOO, TOOLS, STYLES, STICKER, OTHER
    }

    /**
     * Members are grouped by blank lines only. Inserting a member anywhere but the end shifts the
     * ordinal of every member after it.
     */
    public enum FUNCTION {

        BLUR, BORDER, CAPTION, MARGIN, EFFECTS, TEXT, PAINT_TOOL,

        HAT, HAIR, GLASSESS, BEARD, CATFACE, EAR, HAND, LIP, STYLE_OTHER,

        VALENTINE, LOVE, LOVE_TEXT, FLOWER, TROLL_FACE, SMILEYS_O, SMILEYS_B, SMILEYS_C_O, SMILEYS_C_W,
        SNOWMAN, SMAXS_BALL, XMAS_TREE, XMAS_MAN, ANIMAL, PANDA, VEHICLE, MONSTER, TREE, CHIBI, HALLOWEN, TRACE,

        ADD_PHOTO, RATING, MORE_FRAMES, COLLAGE1, COLLAGE2, COLLAGE3, COLLAGE4, COLLAGE5, COLLAGE6, COLLAGE7, COLLAGE8, COLLAGE9,

        TATTOO_ANCHOR, TATTOO_ANIMAL, TATTOO_CROSS, TATTOO_DENOMIC, TATTOO_DRAGONS, TATTOO_FLOWER, TATTOO_LOVE, TATTOO_MEN, TATTOO_PATTERN, TATTOO_PHOENIX, TATTOO_TEXT, TATTOO_OTHER,

        BACKGROUND,

        PIP_FRAME, AUTUMN_AB, BABY_DISPLAY, BABY_SCHOOLS, BABY_OTHER,
        FACECHANGE_BABY, FACECHANGE_MEN, FACECHANGE_WOMEN, FACECHANGE_OTHER,
        FLOWER_FRAME_BLUE, FLOWER_FRAME_GREEN, FLOWER_FRAME_ORANGES, FLOWER_FRAME_PINK,
        FLOWER_FRAME_PURPLE, FLOWER_FRAME_RED, FLOWER_FRAME_WHITE, FLOWER_FRAME_OTHER,
        FUNNY_ALL, FUNNY_ANIMAL, FUNNY_CARTOON, FUNNY_FAMOUS, FUNNY_GIRL, FUNNY_PHONE, FUNNY_OTHER,
        HALLOWEEN_AB, LOVE_AB, NOEN_AB, WEDDING_AB,
        BILLBOARD_AB, BEACH_AB, MEN_AB, NATURE_AB, COUPLE_AB,
        VALENTINE_AB, BIRTHDAY_AB, WINTER_AB


    }

    public enum ACTION {
        INTENT_NORMAL,
        INTENT_COLLAGE,
        INTENT_FRAME_AUTUMN,
        INTENT_FRAME_BABY,
        INTENT_FRAME_FACECHANGE,
        INTENT_FRAME_FLOWER,
        INTENT_FRAME_FUNNY,
        INTENT_FRAME_HALLOWEEN,
        INTENT_FRAME_LOVE,
        INTENT_FRAME_NOEN,
        INTENT_FRAME_WEDDING,
        INTENT_FRAME_BEACH,
        INTENT_FRAME_BILLBOARD,
        INTENT_FRAME_MEME,
        INTENT_FRAME_MENSUIT,
        INTENT_NATURE_AB,
        INTENT_COUPLE_AB,
        INTENT_VALENTINE_AB,
        INTENT_BIRTHDAY_AB,
        INTENT_WINTER_AB,
        INTENT_PIP_FRAME;
    }

    public static final String appNameA = String.valueOf(new char[]{});
    public static final String appNameB = String.valueOf(new char[]{});
    public static final String appNameC = String.valueOf(new char[]{});
    public static final String appNameD = String.valueOf(new char[]{});

    public static String urlKeyA = String.valueOf(new char[]{});
    public static String fileScheme = String.valueOf(new char[]{});
    public static String urlPrefix = String.valueOf(new char[]{'h', 't', 't', 'p'});

    public static final String rootDir = String.valueOf(new char[]{});
    // Editor settings read by the creative screen: the folder a "/external_files/" provider path
    // stands for, border drawable name prefixes, and the text dialog's pref keys.
    public static String externalFilesPath = android.os.Environment.getExternalStorageDirectory().getPath() + "/";
    public static String borderThumbPrefix = "border_thumb_";
    public static String borderPrefix = "border_bg_";
    public static String captionFontSizeKey = "caption_font_size", captionTextKey = "caption_text",
            captionTextColorKey = "caption_text_color", captionFontKey = "caption_font";
    public static String messageFontSizeKey = "message_font_size", messageTextKey = "message_text",
            messageTextColorKey = "message_text_color", messageFontKey = "message_font";

    /**
     * Returns without doing anything on a null or empty path. Every exception, whether from a bad
     * path or a failed launch, is printed and swallowed, so the caller gets no signal of failure.
     */
    public static void shareImage(Activity activity, String pathUri) {
        try {
            if (TextUtils.isEmpty(pathUri)) return;

            String shareSubject = activity.getString(R.string.photoshoper_name);

            StringBuilder shareTextMsg = new StringBuilder("Create by: "
                    + activity.getString(R.string.photoshoper_name));
            shareTextMsg.append(" https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            shareTextMsg.append(" : ");

            // Removing fileScheme lets a URI string serve as a plain file path for the File built
            // below.
            pathUri = pathUri.replace(fileScheme, String.valueOf(new char[]{}));

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            // The extension is the text after the last '.', for example "jpg" from "/a/b/pic.jpg".
            // A path with no dot makes lastIndexOf return -1, so the whole path is looked up and
            // the MIME type may be null.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(pathUri.substring(pathUri.lastIndexOf(String.valueOf(new char[]{'.'},0,1)) + 1));
            intent.setType(mimeType);

            // Paths without urlPrefix are treated as local files and go through getFileUri's
            // fallbacks. Paths that contain it are passed on as parsed URIs.
            if (!pathUri.contains(urlPrefix)) {
                File file = new File(pathUri);
                intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, file));

            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathUri));
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            intent.putExtra(Intent.EXTRA_TEXT, shareTextMsg.toString());

            // The chooser starts only when at least one activity matches with MATCH_DEFAULT_ONLY;
            // otherwise the method returns silently.
            final List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!resInfo.isEmpty()) {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.photoshoper_choice)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike shareImage, this does not first check for a matching activity. If none exists, the
     * exception from startActivity is caught and printed.
     */
    public static void shareText(final Activity activity, String textMsg) {
        try {
            if (TextUtils.isEmpty(textMsg)) return;

            textMsg = textMsg.replace(fileScheme, String.valueOf(new char[]{}));

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(String.valueOf(new char[]{'t', 'e', 'x', 't', '/', 'p', 'l', 'a', 'i', 'n'}));
            intent.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(new char[]{'S', 'h', 'a', 'r', 'e', ' ', 'f', 'r', 'o', 'm', ' ', '\"'}) + activity.getString(R.string.photoshoper_name) + String.valueOf(new char[]{'\"'}));

            intent.putExtra(Intent.EXTRA_TEXT, textMsg);

            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.photoshoper_choice)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AlertDialog.Builder needs a themed Activity context to show the dialog. Because it is
     * cancelable, the back key closes it without any action.
     */
    public static void showWifiDialog(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(context.getResources().getString(R.string.photoshoper_check_wifi_title));
        // Setting Dialog Message
        alertDialog.setMessage(context.getResources().getString(R.string.photoshoper_check_wifi_content));
        alertDialog.setCancelable(true);
        // OK Button
        alertDialog.setPositiveButton(context.getResources().getString(R.string.photoshoper_check_wifi_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener captures the final context and starts the settings screen from it.
                // AlertDialog closes itself after a button click, so no dismiss call is needed
                // here.
                context.startActivity(new Intent(String.valueOf(new char[]{'a', 'n', 'd', 'r', 'o', 'i', 'd', '.', 'n', 'e', 't', '.', 'w', 'i', 'f', 'i', '.', 'P', 'I', 'C', 'K', '_', 'W', 'I', 'F', 'I', '_', 'N', 'E', 'T', 'W', 'O', 'R', 'K'}))); //Show Wifi Settings
            }
        });


        final AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
