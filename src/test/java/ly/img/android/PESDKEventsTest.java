package ly.img.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.views.ProgressView;
import ly.img.android.ui.activities.PhotoEditorActivity;

@RunWith(RobolectricTestRunner.class)
public class PESDKEventsTest {

    /**
     * A state change reaches the editor's views through their event accessors on the main
     * thread; a view added later gets the events already raised; a change sent from another
     * thread arrives once the main thread runs.
     */
    @Test
    public void stateEventsReachViewsOnTheMainThreadAndAreReplayed() throws Exception {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent()).setup().get();
        ProgressView shown = editor.findViewById(R.id.progressView);
        final ProgressState progress = editor.getStateHandler().getStateModel(ProgressState.class);
        assertEquals(View.GONE, shown.getVisibility());

        progress.notifyExportStart();
        assertEquals(View.VISIBLE, shown.getVisibility());

        ProgressView late = new ProgressView(editor);
        ((ViewGroup) shown.getParent()).addView(late);
        assertEquals(View.VISIBLE, late.getVisibility());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                progress.setExportProgress(0.5f);
            }
        });
        worker.start();
        worker.join();
        assertEquals(0, shown.getProgress());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, shown.getProgress());
        assertEquals(50, late.getProgress());

        progress.notifyExportFinish();
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(View.GONE, late.getVisibility());
    }

    /** A listener that throws leaves the listeners open to other threads. */
    @Test
    public void aThrowingListenerLeavesTheListenersOpenToOtherThreads() throws Exception {
        final ProgressState progress = new ProgressState();
        progress.addEventListener(new EventListenerInterface<ProgressState.Event>() {
            @Override
            public void onStateEvent(ProgressState.Event event) {
                throw new IllegalStateException(event.name());
            }
        });
        try {
            progress.notifyExportStart();
            fail("the listener's exception reaches the sender");
        } catch (IllegalStateException expected) {
        }
        Thread other = new Thread(new Runnable() {
            @Override
            public void run() {
                progress.removeEventListener(null);
            }
        });
        other.setDaemon(true);
        other.start();
        other.join(5000);
        assertFalse("another thread waits on the listener set", other.isAlive());
    }
}
