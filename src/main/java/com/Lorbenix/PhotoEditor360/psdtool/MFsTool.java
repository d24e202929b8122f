/*
 * Keeps a static activity and a lazily created singleton. logUri parses its message as a Uri,
 * appends its string form after a fixed prefix, and shares the text with the stored activity, so
 * setActivity must run first.
 */
package com.Lorbenix.PhotoEditor360.psdtool;

import android.app.Activity;
import android.net.Uri;

import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;

public class MFsTool {

	public static  Activity activity ;

	public static MFsTool instance;

	public static MFsTool getInstance() {

		if (instance == null) {
			instance = new MFsTool();
		}
		return instance;
	}
	public static void setActivity (Activity a) {
		activity = a;
	}

	public static void logUri(String tag, String msg) {
		msg = "#BeautyEditor: " + Uri.parse(msg);
		PhotoshoperMainUtilss.shareText(activity, msg);
	}
}
