/*
 * A horizontal progress bar driven by the StateHandler's events: updateExportState shows it only
 * while an export runs, and updateProgress sets its value. It listens only while attached; outside
 * an editor it has no handler, so it stays hidden.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * Shows while the export runs, with its progress.
 */
public class ProgressView extends ProgressBar {

    public final StateHandler stateHandler;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        // The horizontal style gives a bar with a value rather than a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        StateHandler handler = null;
        try {
            handler = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            // outside an editor it shows nothing
        }
        stateHandler = handler;
        // A maximum of 100 turns the progress into percent.
        setMax(100);
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stateHandler != null) {
            stateHandler.handleEvent(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (stateHandler != null) {
            stateHandler.removeEventListener(this);
        }
        super.onDetachedFromWindow();
    }

    public void updateExportState(ProgressState state) {
        setVisibility(state.isExportRunning() ? View.VISIBLE : View.GONE);
        updateProgress(state);
    }

    public void updateProgress(ProgressState state) {
        // Scales the export progress from 0..1 to the bar's 0..100; for example, 0.425 becomes
        // round(42.5) = 43.
        setProgress(Math.round(state.getExportProgress() * 100));
    }
}
