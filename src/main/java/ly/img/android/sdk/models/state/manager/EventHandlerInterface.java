package ly.img.android.sdk.models.state.manager;

/**
 * This interface supports observing on each manager and add observing ability on a manager
 */
public interface EventHandlerInterface {

    /**
     * Events arrive here as int ids, unlike the enum values of EventListenerInterface.
     */
    void handleStateEvent(int eventId);

    void handleSettings(Object obs);

    int getHandlerType(Class managerClass);

    void handleLayer(Object obs);
}
