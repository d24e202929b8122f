/*
 * A singleton that renders an HTML consent string into a TextView with working links. It keeps no
 * state, so the single instance is only a shared entry point.
 */
package com.dalrezo.richads.networking.basesdk;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dalrezo.richads.networking.utils.GlobalConstant;

/**
 * Fills the splash's policy line with the consent text (string richads_consent_text, HTML) and
 * makes its links clickable.
 */
public class GallantConsentSdk {

    private static final GallantConsentSdk INSTANCE = new GallantConsentSdk();

    public static GallantConsentSdk getInstance() {
        return INSTANCE;
    }

    public void setupConsentText(Activity activity, TextView textView) {
        // The string's resource id is found by name at run time through GlobalConstant.
        String text = activity.getString(GlobalConstant.getStringResId(activity, "richads_consent_text"));
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod is what makes the link spans from Html.fromHtml respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
