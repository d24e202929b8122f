/*
 * Receives Firebase Cloud Messaging data pushes and token refreshes and hands both to the
 * MessageCenter singleton.
 */
package zalrolia.notifies;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The type Message center service.
 */
public class MessageCenterService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> map = remoteMessage.getData();
        // The payload is read from the data key as a JSON array string; a missing key yields null,
        // and parseMessages catches parse failures.
        String data = map.get("data");
        MessageCenter msc = MessageCenter.getInstance(this);
        msc.parseMessages(this, data);
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        MessageCenter msc = MessageCenter.getInstance(this);
        // A new token re-subscribes the default topics before the optional listener hears of it.
        msc.subscribeTopics();
        MessageCenter.OnNewTokenListener listener = msc.getTokenListener();
        if (listener != null) {
            listener.onTokenReceived(newToken);
        }
    }
}
