/*
 * Shows a reward dialog that displays a grid of stickers and runs a rewarded-video flow through
 * the VideoRewardTool singleton. updateRewardState turns integer codes 0–5 into the notice text
 * and the button label and visibility, and records the code in loadState. onClick reads loadState,
 * together with the attempt counters, to choose between showing an ad, loading a fallback ad or
 * refusing. After more than maxVideoAttempts ads, the next show() starts a per-second countdown
 * that blocks requests until it finishes and resets the counters. The listener must be non-null,
 * because dismiss and onClick call it without checks.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperStickerAdapter;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMImageUri;
import com.Lorbenix.PhotoEditor360.psdtool.VideoRewardTool;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;

import java.util.ArrayList;
import java.util.List;

public class PhotoshoperStickerReward extends BaseDialogToolBar implements View.OnClickListener {

    public Activity activity;
    public GridView rewardGridView;
    public List<PhotoshoperMImageUri> stickers = new ArrayList<>();
    public PhotoshoperStickerAdapter adapter;
    public Button cancelButton, getRewardButton;
    public CountDownTimer countDownTimer;
    /**
     * videoAttempts counts ads shown since the last countdown ended; loadState holds the last code
     * given to updateRewardState and stays -1 before the first call; rewardedAttempts counts
     * fallback loads and is reset when state 2 is set.
     */
    public int videoAttempts = 0, loadState = -1, maxVideoAttempts = 2, rewardedAttempts = 0;
    /**
     * Seconds left in the countdown, updated on each tick. It is kept after dismiss, so a later
     * show() resumes from this value.
     */
    public long remainingSeconds = 0;
    public TextView notifyText;
    public RewardDialogListener listener;

    public PhotoshoperStickerReward(Activity activity,  RewardDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        Log.d(this.tag, "dismiss2---");
        // Stops the countdown, asks for a fresh ad if none is ready, and notifies the listener
        // even when the dialog is not attached. super.dismiss runs only when the fragment is
        // added.
        if (countDownTimer != null) countDownTimer.cancel();
        if (!VideoRewardTool.getInstance().isAdLoaded()) {
            VideoRewardTool.getInstance().loadRewardedAd();
        }
        listener.onRewardDismissed();
        if (this.isAdded()) super.dismiss();
    }

    public void setStickers(List<PhotoshoperMImageUri> stickers) {
        this.stickers = stickers;
        adapter = new PhotoshoperStickerAdapter(activity, this.stickers);
        if (rewardGridView != null && adapter != null) {
            rewardGridView.setAdapter(adapter);
        }
    }

    public void setRewardedAttempts(int rewardedAttempts) {
        this.rewardedAttempts = rewardedAttempts;
    }

    public void updateRewardState(int i) {
        Log.d("TAG", "switchVideoLoaded:flag " + i);
        // Calls made before onCreateView, such as from show(), return here and change nothing.
        // onCreateView repeats the ad-loaded check itself.
        if (getRewardButton == null) return;
        // Each call first resets the button to the default label and shows it, then the case
        // overrides. Codes 3, 4 and 5 hide the button. Codes 0 and 2 change the label only when no
        // countdown is running. A code outside 0–5 leaves only this reset and does not change
        // loadState.
        getRewardButton.setText(R.string.photoshoper_get_rewards);
        getRewardButton.setVisibility(View.VISIBLE);
        switch (i) {
            case 0:
                loadState = 0;
                notifyText.setText(R.string.photoshoper_reload_rewards_text);
                if (remainingSeconds <= 0) {
                    getRewardButton.setText(R.string.photoshoper_reload_failed_rewards);
                }
                getRewardButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadState = 1;
                notifyText.setText(R.string.photoshoper_tut_rewards);
                getRewardButton.setText(R.string.photoshoper_loading_rewards);
                getRewardButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadState = 2;
                setRewardedAttempts(0);
                notifyText.setText(R.string.photoshoper_tut_rewards);
                if (remainingSeconds <= 0) {
                    getRewardButton.setText(R.string.photoshoper_get_rewards);
                }
                getRewardButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadState = 3;
                notifyText.setText(R.string.photoshoper_failed_rewards);
                getRewardButton.setText(R.string.photoshoper_load_failed_rewards);
                getRewardButton.setVisibility(View.GONE);
                break;
            case 4:
                loadState = 4;
                notifyText.setText(R.string.photoshoper_rewarded_text);
                getRewardButton.setText(R.string.photoshoper_rewarded_btn);
                getRewardButton.setVisibility(View.GONE);
                break;
            case 5:
                loadState = 5;
                notifyText.setText(R.string.photoshoper_tut_rewards);
                getRewardButton.setText(R.string.photoshoper_get_rewards);
                getRewardButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photoshoper_reward_sticker_dialog, container, false);
        rewardGridView = rootView.findViewById(R.id.grid_reward_sticker);
        // The grid only displays stickers; no item listener is attached.
        rewardGridView.setClickable(false);
        notifyText = rootView.findViewById(R.id.text_reward_notify);
        cancelButton = rootView.findViewById(R.id.cancel_video_reward_btn);
        getRewardButton = rootView.findViewById(R.id.get_reward_btn);
        adapter = new PhotoshoperStickerAdapter(activity, stickers);
        if (rewardGridView != null && adapter != null) {
            rewardGridView.setAdapter(adapter);
        }
        cancelButton.setOnClickListener(this);
        getRewardButton.setOnClickListener(this);

        setupToolBar(activity, rootView, R.string.photoshoper_get_rewards, 0, this);
        // If an ad is already loaded the button goes straight to state 2. Otherwise a load is
        // requested and the layout state remains until updateRewardState is called.
        if (!VideoRewardTool.getInstance().isAdLoaded()) {
            VideoRewardTool.getInstance().loadRewardedAd();
        } else {
            updateRewardState(2);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_toolbar_back:
            case R.id.cancel_video_reward_btn:
                dismiss();
                break;
            case R.id.get_reward_btn:
                try {
                    // While a countdown runs, a toast shows the remaining seconds and the method
                    // returns early, so onRewardRequested is not called in that case.
                    if (remainingSeconds > 0) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.photoshoper_wait_to_rewards, remainingSeconds),
                                Toast.LENGTH_LONG).show();
                        return;
                    } else if (VideoRewardTool.getInstance().isAdLoaded()) {
                        // With maxVideoAttempts at 2, this branch shows an ad for attempts 0, 1
                        // and 2, three in all. The fourth tap shows the wait toast, and the next
                        // show() sees 3 > 2 and starts the countdown.
                        if (videoAttempts <= maxVideoAttempts && remainingSeconds <= 0) {
                            videoAttempts += 1;
                            VideoRewardTool.getInstance().showAd();
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.photoshoper_wait_to_rewards, remainingSeconds),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else if (loadState == 0 && rewardedAttempts <= 2) {
                        rewardedAttempts += 1;
                        VideoRewardTool.getInstance().loadFallbackAd();
                    } else {
                        // Otherwise the state moves to 5 and hides the button, unless the state is
                        // 1, which keeps its loading label; a failure toast is shown either way.
                        if (loadState != 1) {
                            updateRewardState(5);
                        }
                        Toast.makeText(activity, R.string.photoshoper_failed_rewards,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is told about every tap except the early return during a countdown,
                // including taps where the ad call threw.
                listener.onRewardRequested();
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Log.d("TAG", "countDownTimer  start: " + videoAttempts);
        if (videoAttempts > maxVideoAttempts) {
            // The default wait is 32000 ms, 32 seconds. If an earlier countdown was cut short by
            // dismiss with 12 seconds left, the wait becomes 12 × 1000 = 12000 ms.
            long waitInMillis = 32000;
            if (remainingSeconds > 0) {
                waitInMillis = remainingSeconds * 1000;
            }
            countDownTimer = new CountDownTimer(waitInMillis, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Whole seconds, truncated: 31500 ms left gives 31.
                    remainingSeconds = millisUntilFinished / 1000;
                    String buttonText = activity.getResources().getString(R.string.photoshoper_wait_btn_text_rewards,
                            remainingSeconds);
                    getRewardButton.setText(buttonText);
                    Log.d("TAG", "countDownTimer  onTick: " + remainingSeconds);
                }

                public void onFinish() {
                    // When the countdown ends, both counters are cleared so that three more ads
                    // are allowed. State 2 is chosen if an ad is ready, otherwise state 0, which
                    // enables the fallback path in onClick.
                    videoAttempts = 0;
                    remainingSeconds = 0;
                    if (VideoRewardTool.getInstance().isAdLoaded()) {
                        updateRewardState(2);
                    } else {
                        updateRewardState(0);
                    }
                    Log.d("TAG", "countDownTimer  onFinish: ");
                }
            }.start();
        }
        super.show(manager, tag);
        // This applies state 2 once the dialog is shown with an ad ready; before the view exists
        // the call returns early.
        if (VideoRewardTool.getInstance().isAdLoaded()) {
            updateRewardState(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogRewardTheme);
    }

    public interface RewardDialogListener {
        void onRewardRequested();
        void onRewardDismissed();
    }
}
