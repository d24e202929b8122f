package zalrolia.notifies;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The message center's analytics: every event goes to the app's Firebase Analytics under its name.
 */
public class FirebaseMessageAnalytics extends MessageAnalytics {

    public FirebaseAnalytics firebaseAnalytics;

    public FirebaseMessageAnalytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void logEvent(String eventName) {
        firebaseAnalytics.logEvent(eventName, null);
    }

    @Override
    public void logReceived(String eventName) {
        logEvent(eventName);
    }

    @Override
    public void logFirstOpened(String eventName) {
        logEvent(eventName);
    }

    @Override
    public void logNotiOpened(String eventName) {
        logEvent(eventName);
    }

    @Override
    public void logAction(String eventName) {
        logEvent(eventName);
    }
}
