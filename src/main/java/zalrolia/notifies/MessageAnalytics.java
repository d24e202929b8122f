package zalrolia.notifies;

/**
 * The type Message analytics.
 */
public abstract class MessageAnalytics {

    /**
     * Log event.
     *
     * @param eventName the event name
     */
    public abstract void logEvent(String eventName);

    /**
     * Log received.
     *
     * @param eventName the event name
     */
    public abstract void logReceived(String eventName);
    /**
     * Log first opened.
     *
     * @param eventName the event name
     */
    public abstract void logFirstOpened(String eventName);
    /**
     * Log noti opened.
     *
     * @param eventName the event name
     */
    public abstract void logNotiOpened(String eventName);
    /**
     * Log action.
     *
     * @param eventName the event name
     */
    public abstract void logAction(String eventName);
}
