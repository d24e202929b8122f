/*
 * Base activity shared by the app's screens. It sets window flags, checks the package name, starts
 * AppsFlyer tracking and keeps a self-reference in activity for subclasses. It also offers helpers
 * for a shared toolbar, for showing and hiding a native-ad panel and for dismissing bottom sheets.
 * Subclasses must call super.onCreate before using activity, and set their layout before initAds
 * or setupToolbar, since both look up views by name.
 */
package com.Lorbenix.PhotoEditor360.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsHandlerCallback;
import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;
import com.Lorbenix.PhotoEditor360.tool.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.appsflyer.AppsFlyerLib;
import com.dalrezo.richads.networking.basesdk.ResourceUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;
import java.util.Random;

public class PhotoshoperBaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    public Random random;
    public String logTag = "MYTAG";
    public RelativeLayout adLayout;
    protected Handler mainHandler = new Handler();
    /**
     * Every message sent to this handler must carry a PowerAdsHandlerCallback in obj, which
     * handleMessage casts and calls onResult on.
     */
    private Handler powerAdsHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ((PowerAdsHandlerCallback) message.obj).onResult();
        }
    };

    /**
     * Uses dismissAllowingStateLoss so it can run after state has been saved; errors are only
     * logged.
     */
    public static void dismissBottomSheets(FragmentManager fragmentManager) {
        try {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments == null) {
                return;
            }

            for (Fragment fragment : fragments) {
                if (fragment != null && (fragment instanceof BottomSheetDialogFragment)) {
                    ((BottomSheetDialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the running package name with a fixed name assembled from a char array.
     */
    public boolean isPackageValid() {
        String str = String.valueOf(new char[]{'c', 'o', 'm', '.', 'L', 'o', 'r', 'b', 'e', 'n', 'i', 'x', '.', 'P', 'h', 'o', 't', 'o', 'E', 'd', 'i', 't', 'o', 'r', '3', '6', '0'});
        return getPackageName().equals(str);
    }

    public void hideAd() {
        Log.d("TAG", "hideAdMain hidead");
        RelativeLayout relativeLayout = adLayout;
        if (relativeLayout != null && relativeLayout.getVisibility() != View.GONE) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * i is the title string resource, and 0 falls back to the app name. i2 is the select-button
     * icon, and 0 hides the button. The three views are looked up by resource name, so the current
     * layout must contain them.
     */
    public void setupToolbar(int i, int i2, View.OnClickListener onClickListener) {
        ImageView imageView = findViewById(ResourceUtil.getViewId(this, "app_toolbar_back"));
        ImageView imageView2 = findViewById(ResourceUtil.getViewId(this, "app_toolbar_select"));
        TextView textView = findViewById(ResourceUtil.getViewId(this, "app_toolbar_text"));
        imageView.setOnClickListener(onClickListener);
        imageView2.setOnClickListener(onClickListener);
        if (i != 0) {
            textView.setText(getText(i));
        } else {
            textView.setText(getText(R.string.photoshoper_name));
        }
        if (i2 != 0) {
            imageView2.setImageResource(i2);
            imageView2.setVisibility(View.VISIBLE);
            return;
        }
        imageView2.setVisibility(View.GONE);
    }

    /**
     * Looks up the ad panel through activity, so it only works after onCreate has set that field.
     */
    public void initAds() {
        try {
            adLayout = findViewById(ResourceUtil.getViewId(activity, "panel_ads_native"));
            showAdSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAdSafely() {
        try {
            showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reveals the panel only when it exists, the network is available and it is not already
     * visible.
     */
    public void showAd() {
        Log.d("TAG", "showAdMain showad");
        if (adLayout != null && PowerAdsUtils.isNetworkAvailable(this) && adLayout.getVisibility() != View.VISIBLE) {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, finishing with result code 0. The select button and
        // other views do nothing unless a subclass overrides this.
        if (view.getId() == R.id.app_toolbar_back) {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(1024, 1024);
            random = new Random();
            activity = this;
            // A package-name mismatch ends the process immediately.
            if (!isPackageValid()) {
                System.exit(0);
            }

            com.appsflyer.AppsFlyerLib.getInstance().startTracking(this.getApplication(), PhotoshoperMainUtilss.urlPrefix);
            AppsFlyerLib.getInstance().sendDeepLinkData(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // A mismatch finishes the activity, but super.onResume still runs, as the framework
        // requires.
        if (!isPackageValid()) {
            finish();
        }
        super.onResume();
    }
}
