package com.Lorbenix.PhotoEditor360.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.provider.Telephony;
import android.widget.Toast;

import java.lang.reflect.Method;

public class Share {

    /**
     * Shares to the package com.facebook.katana. Unlike the methods from shareToLine on, it sends
     * a fixed placeholder caption instead of the resource-built message and adds no URI read-grant
     * flag.
     */
    public static void shareToFacebook(Activity activity, String uri) {
        disableFileUriExposure();
        try {
            Intent shareToFB = new Intent(Intent.ACTION_SEND);
            shareToFB.setType("image/*");
            shareToFB.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToFB.putExtra(Intent.EXTRA_TEXT, "Some text you would like to share...");
            // setPackage restricts resolution to activities of that one app, so the chooser lists
            // only its matching share targets.
            shareToFB.setPackage("com.facebook.katana");
            activity.startActivity(Intent.createChooser(shareToFB, "Share photo to Facebook"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            // The toast uses the Activity as its context and appears on top of it.
            Toast.makeText(activity, "Please install Facebook app to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same steps and caption as shareToFacebook, limited to com.instagram.android.
     */
    public static void shareToInstagram(Activity activity, String uri) {
        disableFileUriExposure();
        try {
            Intent shareToIns = new Intent(Intent.ACTION_SEND);
            shareToIns.setType("image/*");
            shareToIns.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToIns.putExtra(Intent.EXTRA_TEXT, "Some text you would like to share...");
            shareToIns.setPackage("com.instagram.android");
            activity.startActivity(Intent.createChooser(shareToIns, "Share photo to Instagram"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(activity, "Please install Instagram app to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Builds the caption by joining five pieces in this order: the created-by string, the app name
     * string, the link string, this app's package name and " : ". With resources A, B and C and
     * package P, the text is A + B + C + P + " : ".
     */
    public static void shareToLine(Activity context, String uri) {
        Share.disableFileUriExposure();
        try {
            Intent shareToLine = new Intent(Intent.ACTION_SEND);
            shareToLine.setPackage("jp.naver.line.android");
            String shareMessage=context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + context.getPackageName();
            shareMessage += " : ";
            shareToLine.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Uri.parse does not check the string, so a malformed value is only rejected, if at
            // all, by the receiving app.
            shareToLine.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToLine.setType("image/*");
            shareToLine.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareToLine, "Share Photo to Line"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(context, "Please install Line to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same caption, stream and read grant as shareToLine, limited to the package
     * com.facebook.orca.
     */
    public static void shareToFacebookMessenger(Activity context, String uri) {
        Share.disableFileUriExposure();
        try {
            Intent shareToFbMessenger = new Intent(Intent.ACTION_SEND);
            shareToFbMessenger.setPackage("com.facebook.orca");
            String shareMessage=context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + context.getPackageName();
            shareMessage += " : ";
            shareToFbMessenger.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareToFbMessenger.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToFbMessenger.setType("image/*");
            shareToFbMessenger.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareToFbMessenger, "Share photo to Facebook Messenger"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(context, "Please install FB Messenger to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Targets whichever app getDefaultSmsPackageName reports, not a fixed package. The caption
     * goes under both the "sms_body" extra and EXTRA_TEXT, so an app that reads either key gets
     * it.
     */
    public static void shareToSms(Activity context, String uri) {
        Share.disableFileUriExposure();
        try {
            Intent shareToSms = new Intent(Intent.ACTION_SEND);
            // The package lookup depends on the API level; see getDefaultSmsPackageName.
            shareToSms.setPackage(getDefaultSmsPackageName(context));
            String shareMessage=context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + context.getPackageName();
            shareMessage += " : ";
            shareToSms.putExtra("sms_body", shareMessage);
            shareToSms.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareToSms.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToSms.setType("image/*");
            shareToSms.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareToSms, "Share photo to SMS"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(context, "Please install SMS app to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same caption, stream and read grant as shareToLine, limited to com.snapchat.android.
     */
    public static void shareToSnapchat(Activity context, String uri) {
        Share.disableFileUriExposure();
        try {
            Intent shareToSnapchat = new Intent(Intent.ACTION_SEND);
            shareToSnapchat.setPackage("com.snapchat.android");
            String shareMessage=context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + context.getPackageName();
            shareMessage += " : ";
            shareToSnapchat.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareToSnapchat.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToSnapchat.setType("image/*");
            shareToSnapchat.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareToSnapchat, "Share Photo to Snapchat"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(context, "Please install Snapchat to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same pattern as shareToLine, limited to org.telegram.messenger.
     */
    public static void shareToTelegram(Activity context, String uri) {
        Share.disableFileUriExposure();
        try {
            Intent shareToTelegram = new Intent(Intent.ACTION_SEND);
            shareToTelegram.setPackage("org.telegram.messenger");
            String shareMessage=context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + context.getPackageName();
            shareMessage += " : ";
            shareToTelegram.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareToTelegram.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToTelegram.setType("image/*");
            shareToTelegram.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareToTelegram, "Share Photo to Telegram"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(context, "Please install Telegram to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same pattern as shareToLine, limited to com.twitter.android.
     */
    public static void shareToTwitter(Activity context, String uri) {
        Share.disableFileUriExposure();
        try {
            Intent shareToTwitter = new Intent(Intent.ACTION_SEND);
            shareToTwitter.setPackage("com.twitter.android");
            String shareMessage=context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + context.getPackageName();
            shareMessage += " : ";
            shareToTwitter.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareToTwitter.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToTwitter.setType("image/*");
            shareToTwitter.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareToTwitter, "Share Photo to Twitter"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(context, "Please install Twitter to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Uses an explicit ComponentName instead of a package, so the intent can only match that one
     * activity class inside com.tencent.mm. If the installed app has no such activity, nothing
     * matches even though the app is present. The caption, stream and read grant are the same as
     * in shareToLine.
     */
    public static void shareToWechat(Activity activity, String uri) {
        disableFileUriExposure();
        try {
            ComponentName componentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            Intent shareWeChat = new Intent(Intent.ACTION_SEND);
            shareWeChat.setComponent(componentName);
            String shareMessage=activity.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  activity.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += activity.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + activity.getPackageName();
            shareMessage += " : ";
            shareWeChat.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareWeChat.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareWeChat.setType("image/*");
            shareWeChat.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareWeChat, "Share Photo to Wechat"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(activity, "Please install Wechat to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same pattern as shareToLine, limited to com.whatsapp.
     */
    public static void shareToWhatsapp(Activity context, String uri) {
        Share.disableFileUriExposure();
        try {
            Intent shareToWhatsapp = new Intent(Intent.ACTION_SEND);
            shareToWhatsapp.setPackage("com.whatsapp");
            String shareMessage=context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_create_by_googleplay)
                    +  context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.photoshoper_name);
            shareMessage += context.getString(com.Lorbenix.PhotoEditor360.tool.R.string.powerads_link_googleplay)
                    + context.getPackageName();
            shareMessage += " : ";
            shareToWhatsapp.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareToWhatsapp.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareToWhatsapp.setType("image/*");
            shareToWhatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareToWhatsapp, "Share Photo to Whatshapp"));
        } catch (ActivityNotFoundException ane) {
            ane.printStackTrace();
            Toast.makeText(context, "Please install Whatshapp to use this function!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    public static void disableFileUriExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the package of the default SMS app. From API 19 it asks
     * Telephony.Sms.getDefaultSmsPackage; the SDK check keeps that call off older devices, and the
     * NewApi lint warning is suppressed for it. Below API 19 it reads the
     * "sms_default_application" secure setting, gets that package's launch intent and returns the
     * package of the activity the PackageManager resolves it to.
     */
    @SuppressLint("NewApi")
    public static String getDefaultSmsPackageName(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            String KEY_SMS_APP = "sms_default_application";
            ContentResolver resolver = context.getContentResolver();
            String smsApp = Settings.Secure.getString(resolver, KEY_SMS_APP);
            PackageManager manager = context.getApplicationContext().getPackageManager();
            Intent smsIntent = manager.getLaunchIntentForPackage(smsApp);
            String packageName = manager.resolveActivity(smsIntent, 0).activityInfo.packageName;
            return packageName;
        }
        return Telephony.Sms.getDefaultSmsPackage(context);
    }
}
