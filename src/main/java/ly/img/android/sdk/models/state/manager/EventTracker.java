/*
 * Base for settings that have no events and are never history tracked. Its empty Event enum lacks
 * STATE_REVERTED, so subclasses are not revertible.
 */
package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;

public abstract class EventTracker extends Settings<EventTracker.Event> {
    public enum Event {

        ;
    }

    public EventTracker() {
        super(Event.class);
    }

    @Override
    public boolean isHistoryTracked() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
