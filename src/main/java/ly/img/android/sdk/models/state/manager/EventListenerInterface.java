package ly.img.android.sdk.models.state.manager;

/**
 * The Interface EventListenerInterface Observe on a manager and get access to his state changes
 */
public interface EventListenerInterface<E extends Enum> {
    /**
     * Handle all state changes from the manager
     *
     * @param event the State event
     */
    void onStateEvent(E event);
}
