/*
 * A tool attaches its panel with the view and the tool; the panel then runs its hooks and fades
 * in. detach runs the exit hook and then the detached hook, and returns how long the exit takes so
 * the caller can wait before removing the view. Both fades use ANIMATION_DURATION.
 */
package ly.img.android.sdk.tools;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;


/**
 * The panel of a tool. The readable hooks hand on to the short ones some panels override:
 * B (show animator), C (exit animator), E (layout), I (attached), K (detached), L (refresh after
 * attaching).
 */
public abstract class AbstractToolPanel<T extends AbstractEditorTool> {

    public static final int ANIMATION_DURATION = 300;

    public View panelView;
    public T tool;

    public final void attach(Context context, View view, T tool) {
        // The view and tool are stored before the hooks run, so onAttached, onAfterAttached and
        // later setPanelOffset can use them.
        this.panelView = view;
        this.tool = tool;
        onAttached(context, view, tool);
        onAfterAttached();
        Animator show = createShowAnimator(view);
        if (show != null) {
            show.start();
        }
    }

    /**
     * @return milliseconds until the exit animation finishes
     */
    public final int detach(boolean revertChanges) {
        int delay = onBeforeDetach(panelView, revertChanges);
        // onDetached runs right after the exit animation starts, not when it ends; the returned
        // delay covers the animation.
        onDetached();
        return delay;
    }

    public int getLayoutResource() {
        return 0;
    }

    public void onAttached(Context context, View panelView, T tool) {
    }

    public void onAfterAttached() {
    }

    /**
     * Starts the exit animation.
     *
     * @return its duration in milliseconds
     */
    public int onBeforeDetach(View panelView, boolean revertChanges) {
        Animator exit = createExitAnimator(panelView);
        if (exit == null) {
            return 0;
        }
        exit.start();
        // With the default exit animator this is ANIMATION_DURATION, 300 ms.
        return (int) exit.getDuration();
    }

    public void onDetached() {
    }

    public Animator createShowAnimator(View panelView) {
        return ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f).setDuration(ANIMATION_DURATION);
    }

    public Animator createExitAnimator(View panelView) {
        return ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f).setDuration(ANIMATION_DURATION);
    }

    /**
     * Moves the panel content up by the given pixels (e.g. above the keyboard).
     */
    public void setPanelOffset(int offset) {
        if (panelView != null) {
            // A negative translation moves the view up by offset pixels, and 0 puts it back.
            panelView.setTranslationY(-offset);
        }
    }
}
