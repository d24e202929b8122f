/*
 * Shows a long-duration custom toast with a robot image and a message from a string resource.
 * showToast inflates the given layout on the UI thread, fills in the text and its gravity, and
 * compares the layout with leftErrorLayout: the left layout gets a randomly chosen left robot and
 * any other layout the single right robot. loadToastAnimation makes the same comparison to place
 * the toast bottom-left or bottom-right, so it runs before show. showLeftToast is the shortcut for
 * the left layout with centred text.
 */
package com.Lorbenix.PhotoEditor360Pre;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class MakeupPreToastError {
    /**
     * Layout ids equal to this choose the left robot images and bottom-left placement.
     */
    public static final int leftErrorLayout = R.layout.photoshoper_pre_toast_left_error;

    public static void showLeftRobot(ImageView imgRobot) {
        pickRandomRobotImage(imgRobot);
    }

    public static void showRightRobot(ImageView imgRobot) {
        setRightRobotImage(imgRobot);
    }

    @SuppressLint("RtlHardcoded")
    public static Animation loadToastAnimation(Activity activity, Toast t, int layoutResId) {
        Animation animToast;
        // Both branches load the same animation resource; only the toast's horizontal placement
        // differs.
        if (layoutResId == leftErrorLayout) {
            animToast = AnimationUtils.loadAnimation(activity, R.anim.photoshoper_pre_retorehandrobo_toast_left2);
            t.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        } else {
            animToast = AnimationUtils.loadAnimation(activity, R.anim.photoshoper_pre_retorehandrobo_toast_left2);
            t.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
        return animToast;
    }

    public static void pickRandomRobotImage(ImageView imgBody) {
        Random rand = new Random();
        // nextInt(12) gives 0 to 11; values 0 to 4 each pick their own image, while the seven
        // values 5 to 11 fall to the default, so l1_1 appears with probability 7/12 and each other
        // image 1/12.
        int numberRobot = rand.nextInt(12);
        switch (numberRobot) {
            case 0:
                imgBody.setImageResource(R.drawable.photoshoper_pre_robot_l1_2);
                break;
            case 1:
                imgBody.setImageResource(R.drawable.photoshoper_pre_robot_l1_3);
                break;
            case 2:
                imgBody.setImageResource(R.drawable.photoshoper_pre_robot_l1_4);
                break;
            case 3:
                imgBody.setImageResource(R.drawable.photoshoper_pre_robot_l1_5);
                break;
            case 4:
                imgBody.setImageResource(R.drawable.photoshoper_pre_robot_l1_c);
                break;
            default:
                imgBody.setImageResource(R.drawable.photoshoper_pre_robot_l1_1);
                break;
        }


    }

    public static void setRightRobotImage(ImageView imgBody) {
        imgBody.setImageResource(R.drawable.photoshoper_pre_robot_r2_1);
    }

    public static void showToast(final Activity activity, final int stringToastId, final int layoutResId, final int stringGravity) {
        // Running on the UI thread lets callers on background threads use this for inflation and
        // toasts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View layout = activity.getLayoutInflater().inflate(layoutResId, (ViewGroup) activity.findViewById(R.id.root_layout_toast));
                    TextView text = layout.findViewById(R.id.tv_content_toast);
                    ImageView imgBody = layout.findViewById(R.id.img_body_robot);
                    ImageView imgHand = layout.findViewById(R.id.img_hand_robot);
                    text.setText(activity.getString(stringToastId));
                    text.setGravity(stringGravity);
                    if (layoutResId == leftErrorLayout) {
                        MakeupPreToastError.showLeftRobot(imgBody);
                    } else {
                        MakeupPreToastError.showRightRobot(imgBody);
                    }

                    Toast toast = new Toast(activity);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    // When the hand is GONE, the gravity call inside loadToastAnimation is skipped
                    // too, so the toast keeps its default placement.
                    if (imgHand.getVisibility() != View.GONE) { // only animate when necessary
                        imgHand.startAnimation(loadToastAnimation(activity, toast, layoutResId));
                    }
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showLeftToast(Activity activity, int stringToastId) {
        showToast(activity, stringToastId, leftErrorLayout, Gravity.CENTER);
    }

}
