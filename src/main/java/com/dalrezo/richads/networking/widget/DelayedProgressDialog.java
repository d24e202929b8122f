/*
 * Shows a dialog whose appearance is posted to a Handler instead of happening at once, and which
 * stays visible for at least minShowTime milliseconds. show() posts showRunnable, which records
 * startTime and opens the real dialog unless dismiss() came first. dismiss() closes through
 * dismissRunnable after minShowTime, or, if the dialog has been visible too briefly, defers to
 * adLoopRunnable for the remaining time. In full-screen mode show() also posts adLoopRunnable, so
 * the dialog notifies the static listener and closes by itself. fullScreen and the listener are
 * static, so every instance shares them.
 */
package com.dalrezo.richads.networking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DelayedProgressDialog extends Dialog {
    /**
     * Wall-clock millis when the dialog actually became visible; -1 means not shown yet or already
     * closed, which dismiss() treats as "close now".
     */
    public long startTime = -1;
    public boolean adScheduled = false;
    public boolean showScheduled = false;
    /**
     * Set by dismiss() so that a showRunnable still queued does not open a dialog the caller
     * already closed.
     */
    public boolean dismissed = false;
    public Context context;
    public Handler handler;
    /**
     * Static, so it is shared across instances; onDetachedFromWindow clears it.
     */
    public static ShowAdDismiss dismissListener;
    public int minShowTime = 500;
    public int fullScreenDelay = 1000;
    public int showDelay = 1;
    /**
     * Read in onCreate and show(); the message constructor sets it false and createWithAd sets it
     * true, which affects every instance created afterwards.
     */
    public static boolean fullScreen = true;
    public String message = "Ad loading...";

    public static interface ShowAdDismiss {
        public abstract void onAdDismissed();
    }

    public DelayedProgressDialog(Context context, String message) {
        super(context);
        this.context = context;
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        // A custom message selects the compact translucent layout.
        fullScreen = false;
        handler = new Handler();
    }

    public DelayedProgressDialog(Context context) {
        super(context);
        this.context = context;
        handler = new Handler();
    }

    public static int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static DelayedProgressDialog createWithMessageRes(Context context, int msgId) {
        String msg = context.getResources().getString(msgId);
        DelayedProgressDialog dProgress = new DelayedProgressDialog(context, msg);
        dProgress.setCancelable(true);
        return dProgress;
    }

    public static DelayedProgressDialog createWithListener(Context context, DialogInterface.OnDismissListener listener) {
        DelayedProgressDialog dProgress = new DelayedProgressDialog(context);
        dProgress.setCancelable(true);
        dProgress.setOnDismissListener(listener);
        return dProgress;
    }

    public static DelayedProgressDialog createWithAd(Context context, ShowAdDismiss listener) {
        DelayedProgressDialog dProgress = new DelayedProgressDialog(context);
        dProgress.setCancelable(true);
        // Set after construction; the plain constructor leaves the static flag as it was.
        fullScreen = true;
        setDismissListener(listener);
        return dProgress;
    }

    public static void setDismissListener(ShowAdDismiss listener) {
        DelayedProgressDialog.dismissListener = listener;
    }

    /**
     * Runs either fullScreenDelay after show() in full-screen mode, or when dismiss() came before
     * minShowTime had passed; either way it notifies the listener and then closes minShowTime
     * later.
     */
    public final Runnable adLoopRunnable = new Runnable() {
        public void run() {
            adScheduled = false;
            if (dismissListener != null) {
                dismissListener.onAdDismissed();
            }

            handler.postDelayed(dismissRunnable, minShowTime);
        }
    };

    /**
     * Example with minShowTime 500: shown at t and dismissed at t+200 gives dt 200, so
     * adLoopRunnable is posted 300 ms later; dismissed at t+600 notifies now and closes 500 ms
     * later.
     */
    public void dismiss() {
        dismissed = true;
        // Pending show and auto-dismiss posts are dropped first, so neither fires after this call.
        handler.removeCallbacks(adLoopRunnable);
        adScheduled = false;
        handler.removeCallbacks(showRunnable);
        showScheduled = false;

        long currentTime = System.currentTimeMillis();
        long dt = currentTime - startTime;
        if ((dt >= minShowTime) || (startTime == -1)) {
            if (dismissListener != null) {
                dismissListener.onAdDismissed();
            }
            handler.postDelayed(dismissRunnable, minShowTime);

        } else {
            // Run ad view later on
            if (!adScheduled) {
                handler.postDelayed(adLoopRunnable, minShowTime - dt);
                adScheduled = true;
            }
        }
    }

    /**
     * Calls the superclass dismiss because this class replaces dismiss() with the delayed logic.
     */
    public final Runnable dismissRunnable = new Runnable() {
        public void run() {
            startTime = -1;
            DelayedProgressDialog.super.dismiss();
        }
    };

    public final Runnable showRunnable = new Runnable() {
        public void run() {
            showScheduled = false;
            if (!dismissed) {
                startTime = System.currentTimeMillis();
                DelayedProgressDialog.super.show();
            }
        }
    };

    /**
     * Unlike dismiss(), this also removes a pending dismissRunnable, so nothing queued will close
     * the dialog afterwards.
     */
    public final void cancelCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(adLoopRunnable);
            adScheduled = false;
            handler.removeCallbacks(showRunnable);
            showScheduled = false;
            handler.removeCallbacks(dismissRunnable);
        }
    }

    /**
     * The -1 and -2 in the layout params are MATCH_PARENT and WRAP_CONTENT.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(context);
        if (!fullScreen) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // The background is looked up by name; getIdentifier returns 0 if the app has no such
            // drawable.
            layout.setBackgroundResource(getDrawableResId(context, "ic_transparent_pattern"));
        } else {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.black);
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundResource(android.R.color.black);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;

        AdLoadingView adLoading = new AdLoadingView(context);
        adLoading.setLayoutParams(params);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        TextView msgText = new TextView(context);
        msgText.setLayoutParams(textParams);
        msgText.setTextColor(Color.WHITE);
        msgText.setText(message);
        msgText.setTextSize(20f);
        layout.addView(adLoading);
        layout.addView(msgText);
        setContentView(layout);
        adLoading.startLoading();
        if (fullScreen) {
            // Applied after setContentView so the window itself, not only the layout, fills the
            // screen.
            getWindow().setLayout(-1, -1);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCallbacks();
        // Drops the static listener so it is not called for a later dialog.
        dismissListener = null;
    }

    public void show() {
        // Clears state left from an earlier show and dismiss cycle, so dismiss() timing starts
        // fresh.
        startTime = -1;
        dismissed = false;
        handler.removeCallbacks(adLoopRunnable);
        adScheduled = false;
        // Prevents a second pending showRunnable when show() is called twice before the first one
        // runs.
        if (!showScheduled) {
            handler.postDelayed(showRunnable, showDelay);
            showScheduled = true;
        }

        if (fullScreen)
            handler.postDelayed(adLoopRunnable, fullScreenDelay);
    }
}
