package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;

import ly.img.android.sdk.utils.CallSet;

/**
 * StateClass Observable
 * <p>
 * A interface for the stateclass capability.
 * A StateClass is an observable that will send update messages if there will change something.
 * You can use eventsOffsets to send messages.
 * You can use a observer to listen on it.
 */

public abstract class StateObservable<EventEnum extends Enum> {
    /**
     * Weak, so the holder can be collected. getState then throws StateUnbindedException.
     */
    public WeakReference<SettingsHolderInterface> holderRef;
    public boolean attached = false;
    public Class<? extends Enum> eventEnumClass;
    public CallbackSet stateCallbacks = new CallbackSet();
    public EventCallSet<EventEnum> eventCallbacks = new EventCallSet<EventEnum>();

    /**
     * Added to the enum ordinal when notifying state listeners. For example, offset 100 and
     * ordinal 2 send message 102. It stays 0 if getHandlerType fails.
     */
    public int eventOffset;


    public StateObservable() {
        eventEnumClass = null;
    }


    public StateObservable(Class<? extends Enum> eventClass) {
        eventEnumClass = eventClass;
    }


    /**
     * Adds an EventListener to this Observable
     *
     * @param eventListener
     */
    public synchronized void addEventListener(EventListenerInterface<EventEnum> eventListener) {
        // In this class isFrozen() returns false, so these checks only act where a subclass
        // returns true.
        if (isFrozen()) {
            Log.w("Settings", getClass().getName() + " Object is freezed and can not have an callback");
            return;
        }

        eventCallbacks.addCallback(eventListener);
    }

    /**
     * Adds a StateListener to this Observable
     *
     * @param stateListener
     */
    public synchronized void addStateListener(StateListenerInterface stateListener) {
        if (isFrozen()) {
            Log.w("Settings", getClass().getName() + " Object is freezed and can not have an callback");
            return;
        }

        stateCallbacks.addCallback(stateListener);
    }

    /**
     * Get the {@link StateHandler} of this Class
     *
     * @return the StateHandler or null if there is no one
     */
    public StateHandler getStateHandler() {
        SettingsHolderInterface holder = holderRef == null ? null : holderRef.get();
        return holder instanceof StateHandler ? (StateHandler) holder : null;
    }

    /**
     * All StateObservable (Settings) has a attached StateHandler.
     * This method returns you a instance to a Settings object with the same {@link StateHandler}
     * If you do not want create a Settings Object you may want calls the method {@link StateHandler#getState(Class)}.
     * To get a Settings Object. You can easy switch from {@link StateHandler#getOrCreateState(Class)} to this method.
     */
    public <StateClass extends StateObservable> StateClass getState(Class<StateClass> stateClass) throws StateUnbindedException {
        // A StateHandler holder creates missing states and ignores any frozen snapshot. Other
        // holders go through getSettings.
        SettingsHolderInterface holder = holderRef == null ? null : holderRef.get();
        if (holder == null) {
            throw new StateUnbindedException("This stateClass model must be attach to a StateHandler before you can call this action");
        }
        if (holder instanceof StateHandler) {
            return ((StateHandler) holder).getOrCreateState(stateClass);
        }
        return (StateClass) holder.getSettings((Class) stateClass);
    }

    public <StateClass extends StateObservable> StateClass getStateModel(Class<StateClass> stateClass) {
        return getState(stateClass);
    }


    /**
     * Return true if the settings does exist and have changed
     *
     * @param settingsClass
     * @return if this settings does exist and has changed
     */
    public boolean hasSettingsChanged(Class<? extends Settings<?>> settingsClass) throws StateUnbindedException {
        SettingsHolderInterface holder = holderRef == null ? null : holderRef.get();
        if (holder == null) {
            throw new StateUnbindedException("This stateClass model must be attach to a StateHandler before you can call this action");
        }
        if (holder instanceof StateHandler) {
            return ((StateHandler) holder).isSettingsModified(settingsClass);
        }
        // Any holder that is not a StateHandler always reports no change.
        return false;
    }

    public boolean isFrozen() {
        return false;
    }

    /**
     * Sends an event to all event observers if there are changes on this Observable.
     *
     * @param eventEnum
     */
    public void sendEvent(EventEnum eventEnum) {
        if (isFrozen()) return;
        int event = eventEnum.ordinal();
        // State listeners are notified before event listeners.
        stateCallbacks.notifyStateChanged(this, eventOffset + event);
        eventCallbacks.notifyEvent(eventEnum);
    }

    /**
     * Sets the holderReference
     *
     * @param holder
     */
    public final void attach(SettingsHolderInterface holder) {
        // Only this method sets attached. attachToHandler replaces the holder without touching it.
        attached = true;
        holderRef = new WeakReference<SettingsHolderInterface>(holder);
    }

    /**
     * Sets the holderReference
     *
     * @param handler
     */
    public void attachToHandler(StateHandler handler) {
        try {
            eventOffset = handler.eventHandler.getHandlerType(getClass());
        } catch (RuntimeException e) {
            // eventOffset keeps its previous value on failure. EventTracker failures are not
            // logged.
            if (!(this instanceof EventTracker)) {
                e.printStackTrace();
            }
        }

        holderRef = new WeakReference<SettingsHolderInterface>(handler);
        // Runs after holderRef is set, so the event handler sees an attached observable.
        handler.handleEvent(this);
    }

    /**
     * Removes an listener from the Observable if has one.
     *
     * @param eventListener
     */
    public synchronized void removeEventListener(EventListenerInterface<EventEnum> eventListener) {
        if (isFrozen()) {
            // Unlike the add methods, which log and return, removal while frozen throws.
            throw new RuntimeException(getClass().getName() + " is freezed and can not have an callback");
        }
        eventCallbacks.removeCallback(eventListener);
    }


    public void writeToParcel(Parcel dest, int flags) {
        // Only the event enum class is written. The Parcel constructor reads it back first, so
        // subclass data must follow in matching order.
        dest.writeSerializable(eventEnumClass);
    }


    public StateObservable(Parcel in) {
        this((Class<? extends Enum>) in.readSerializable());
    }

    @SuppressWarnings("unchecked")
    public static final class CallbackSet extends CallSet<StateListenerInterface> {
        private CallbackSet() {
        }

        public void notifyStateChanged(StateObservable object, int state) {
            for (StateListenerInterface listener : this) {
                listener.onStateChanged(object, state);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static final class EventCallSet<E extends Enum> extends CallSet<EventListenerInterface<E>> {
        private EventCallSet() {
        }

        public void notifyEvent(E event) {
            for (EventListenerInterface<E> listener : this) {
                listener.onStateEvent(event);
            }
        }
    }

    public static class StateUnbindedException extends RuntimeException {
        public StateUnbindedException(String message) {
            super(message);
        }
    }

}
