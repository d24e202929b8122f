/*
 * Process-wide hub that turns pushed JSON into stored messages and notifications. On first use it
 * builds the device's topic set from package, build and locale and subscribes to each through
 * Firebase Cloud Messaging. Incoming messages are filtered against that same set: an
 * excluded-topic match drops a message, while a missing or matching target list keeps it. Kept
 * messages are stamped, inserted into MessageDatabase, logged and optionally shown as a
 * notification, and one local broadcast afterwards tells open screens to reload. Analytics, image
 * and ad loaders are public fields with defaults set in the constructor.
 */
package zalrolia.notifies;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;

/**
 * The type Message center.
 */
public class MessageCenter {

    /**
     * When false, messages are still stored and logged but no system notification is shown.
     */
    public boolean enabled = true;

    /**
     * Created lazily in getInstance; later calls reuse it whatever context they pass.
     */
    public static MessageCenter instance;

    public MessageAnalytics analytics;
    public Class backActivity;

    /**
     * Ordered, duplicate-free topic names used both for subscription and for filtering.
     */
    public Set<String> channels;

    public MessageImageLoader imageLoader;

    public AdLoader adLoader;

    public OnNewTokenListener tokenListener;

    public MessageCenter(Context context) {
        // Order matters: the database must exist before messages arrive, and channels must be
        // filled before subscribeTopics iterates them.
        MessageDatabase.init(context);
        initDefaultChannels(context);
        subscribeTopics();
        MessageNotification.createChannel(context);
        analytics = new FirebaseMessageAnalytics(context);
        imageLoader = new GlideMessageImageLoader();
        adLoader = new MessageAdLoader();
    }

    /**
     * Gets the message center instance, creating it on first use.
     *
     * @param context the context
     * @return the message center
     */
    public static MessageCenter getInstance(Context context) {
        // Locking on the class ensures only one instance is built even if several threads race on
        // first use.
        synchronized (MessageCenter.class) {
            if (instance == null) {
                instance = new MessageCenter(context);
            }
        }
        return instance;
    }

    /**
     * Gets ad loader.
     *
     * @return the ad loader
     */
    public AdLoader getAdLoader() {
        return adLoader;
    }

    /**
     * Gets image loader.
     *
     * @return the image loader
     */
    public MessageImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Gets back activity.
     *
     * @return the back activity
     */
    public Class getBackActivity() {
        return backActivity;
    }

    /**
     * Gets analytics.
     *
     * @return the analytics
     */
    public MessageAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * Gets token listener.
     *
     * @return the token listener
     */
    public OnNewTokenListener getTokenListener() {
        return tokenListener;
    }

    /**
     * Parses messages from a JSON array and handles them.
     *
     * @param context the context
     * @param data    the data
     */
    public void parseMessages(Context context, String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            List<Message> messages = new ArrayList<>();
            Gson gson = new Gson();
            // Each element is read as a string and deserialized separately; one bad element throws
            // out of the loop, so none of the batch is handled.
            for (int i = 0; i < jsonArray.length(); i++) {
                Message msc = gson.fromJson(jsonArray.getString(i), Message.class);
                messages.add(msc);
            }
            handleMessages(context, messages);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles received messages.
     *
     * @param context  the context
     * @param messages the messages
     */
    public final void handleMessages(Context context, List<Message> messages) {
        if (messages == null) {
            return;
        }
        // Null or empty input returns before the broadcast, so no reload is triggered.
        if (messages.isEmpty()) {
            return;
        }
        MessageCenter msc = getInstance(context);
        MessageAnalytics analytics = msc.getAnalytics();

        for (Message message : messages) {
            try {
                // Exclusion is checked first, so a message listing a device topic in both exTopic
                // and tgTopic is dropped.
                if (isExcluded(message.getExTopics())) {
                    Log.i("MessageCenter", "handleMessage [1]: " + message.getTitle());
                } else if (matchesTarget(message.getTgTopics())) {
                    Log.i("MessageCenter", "handleMessage [3]: " + message.getTitle());
                    message.setRead(false);
                    // Receive time is stamped locally, overwriting any time in the payload, and
                    // the id comes from the database insert.
                    message.setTime(System.currentTimeMillis());
                    int id = MessageDatabase.getInstance().insertMessage(message);
                    message.setId(id);
                    if (analytics != null) {
                        analytics.logReceived("MSC_RECEIVED");
                    }
                    if (msc.isEnabled()) {
                        MessageNotification.show(context, message);
                    }
                } else {
                    Log.i("MessageCenter", "handleMessage [2]: " + message.getTitle());
                }
            } catch (Exception e) {
                // A failure on one message is printed and the loop moves on to the next.
                e.printStackTrace();
            }
        }

        // Sent once per batch, even when every message was filtered out.
        broadcastUpdate(context);
    }

    public final void initDefaultChannels(Context context) {
        channels = new LinkedHashSet<>();
        String packageName = context.getPackageName();
        String build = Util.getBuild(context);
        //get language
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String country = Locale.getDefault().getCountry().toUpperCase();
        Log.i("MessageCenter", "initDefaultChannels: language = " + language);
        Log.i("MessageCenter", "initDefaultChannels: country = " + country);
        channels.add("all");
        channels.add(packageName);
        // For a device with language en and country US the locale entries are en, US and en_US;
        // the set silently drops any duplicates.
        channels.add(packageName + "_" + Util.getPackageTopicSuffix(context));
        channels.add(packageName + "_" + Util.getExtraPackageTopicSuffix(context));
        channels.add(build);
        channels.add(packageName + "_" + build);
        channels.add(language);
        channels.add(country);
        channels.add(language + "_" + country);
    }

    public final boolean isExcluded(List<String> topics) {
        if (topics == null) {
            return false;
        }
        // No exclusion list means nothing is excluded; a single overlap with channels is enough to
        // exclude.
        if (topics.isEmpty()) {
            return false;
        }
        for (String topic : topics) {
            if (channels.contains(topic)) {
                Log.i("MessageCenter", "isExclude: " + topic);
                return true;
            }
        }
        return false;
    }

    /**
     * Is enabled boolean.
     *
     * @return the boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    public final boolean matchesTarget(List<String> topics) {
        if (topics == null) {
            return true;
        }
        // No target list means the message is for every device; otherwise one overlap is enough,
        // so tgTopic [fr, all] matches because all is added to the channel set.
        if (topics.isEmpty()) {
            return true;
        }
        for (String topic : topics) {
            Log.i("MessageCenter", "isTarget: " + topic);
            if (channels.contains(topic)) {
                Log.i("MessageCenter", "isTarget contains: " + topic);
                return true;
            }
        }
        return false;
    }

    public final void broadcastUpdate(Context context) {
        // The action is MessageCenterService's simple class name, the same string
        // MessageCenterActivity registers for.
        Intent intent = new Intent(MessageCenterService.class.getSimpleName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Subscribe topics.
     */
    public void subscribeTopics() {
        for (String topic : channels) {
            try {
                // The normalized form only decides whether to skip; the raw topic is what gets
                // subscribed.
                String transformed = Util.normalizeTopic(topic);
                if (TextUtils.isEmpty(transformed)) {
                    continue;
                }
                if (TextUtils.equals("_", transformed)) {
                    continue;
                }
                if (TextUtils.equals(" ", transformed)) {
                    continue;
                }
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } catch (Exception e) {
                // Subscription failures are printed per topic so the remaining topics still
                // subscribe.
                e.printStackTrace();
            }
        }
    }

    /**
     * The interface On new token listener.
     */
    public interface OnNewTokenListener {

        /**
         * On token received.
         *
         * @param newToken the new token
         */
        void onTokenReceived(String newToken);
    }
}
