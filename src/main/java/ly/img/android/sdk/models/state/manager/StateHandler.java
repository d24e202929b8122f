package ly.img.android.sdk.models.state.manager;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.PESDKEvents;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.manager.observ.BaseObservable;
import ly.img.android.ui.activities.ImgLyContext;

/**
 * This class contains all stateClass Objects (Observables and Setting) for an ImageEditor.
 * It will create an Observable or Setting if you request it, and store them for that Editor.
 * Other Observables witch has the same attached StateHandler can communicate with each other by call {@link StateObservable#getState(Class)}
 */

public class StateHandler extends BaseObservable implements StateListenerInterface, SettingsHolderInterface {

    @SuppressWarnings("unchecked")
    public final HashMap<Class<? extends StateObservable>, StateObservable> observables = new HashMap<Class<? extends StateObservable>, StateObservable>();
    /**
     * Filled by freezeSettings with clones, and emptied by unfreezeSettings.
     */
    public HashMap<Class<? extends StateObservable>, Settings> settingsSnapshot = new HashMap<Class<? extends StateObservable>, Settings>();
    public boolean frozen = false;
    public EventHandlerInterface eventHandler = null;

    /**
     * Create a new base StateHandler
     */
    public StateHandler() {
        eventHandler = new PESDKEvents(this);
    }

    /**
     * Give you the StateHandler for a a Context.
     *
     * @param context of an ImageEditor
     * @return an StateHandler
     * @throws StateHandlerNotFoundException if the context is no ImgLyContext
     */
    static public StateHandler getStateHandler(Context context) throws StateHandlerNotFoundException {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).getStateHandler();
        } else {
            throw new StateHandlerNotFoundException();
        }
    }

    @Override
    public void onStateChanged(StateObservable observable, int message) {
        // The message already includes the observable's eventOffset.
        eventHandler.handleStateEvent(message);
    }

    @Override
    public <StateClass extends Settings> StateClass getSettings(Class<StateClass> settingsClass) {
        // Settings are always served from the live observables map here, never from the frozen
        // snapshot.
        return getOrCreateState(settingsClass);
    }


    public final synchronized void attachObservable(StateObservable observable) {

        // Order matters: listener first, then attachToHandler (sets eventOffset and holder), and
        // only then onAttached, so a Settings object is fully wired when it reacts.
        if (observables.get(observable.getClass()) == null) {
            observables.put(observable.getClass(), observable);
            observable.addStateListener(this);
            observable.attachToHandler(this);

            if (observable instanceof Settings) {
                ((Settings) observable).onAttached();
            }
        }
    }


    /**
     * Creates a settings list from the handler
     *
     * @return a SettingsList with clones of all Settings
     */
    public SettingsList toSettingsList() {
        // Clones keep the returned list independent of later edits in this handler.
        HashMap<Class<? extends StateObservable>, Settings> map = new HashMap<Class<? extends StateObservable>, Settings>();
        Settings clone;
        for (Map.Entry<Class<? extends StateObservable>, StateObservable> settingsEntry : observables.entrySet()) {
            StateObservable state = settingsEntry.getValue();
            if (state instanceof Settings) {
                clone = ((Settings) state).createClone();
                map.put(settingsEntry.getKey(), clone);
            }
        }

        return new SettingsList(map);
    }

    /**
     * Freeze all Setting of the Handler by taking a snapshot of their values.
     * It is save to call freezeSettings two times.
     * A call of {@link #unfreezeSettings()} is needed to unfreeze Settings.
     */
    public synchronized void freezeSettings() {
        // Only the first call takes a snapshot. Settings created after freezing are not in it.
        if (!frozen) {
            frozen = true;
            Settings clone;
            for (Map.Entry<Class<? extends StateObservable>, StateObservable> settingsEntry : observables.entrySet()) {
                StateObservable state = settingsEntry.getValue();
                if (state instanceof Settings) {
                    clone = ((Settings) state).createClone();
                    settingsSnapshot.put(settingsEntry.getKey(), clone);
                }
            }
        }
    }

    /**
     * With a {@link #freezeSettings() freeze} all Settings will creates a snapshot of there values.
     * This method returns an Settings instance from that, if it is possible.
     * else it well be return the normal returned value of {@link #getOrCreateState(Class)}.
     * Do not change anything of that instance.
     */
    public <StateClass extends StateObservable> StateClass getState(Class<StateClass> stateClass) {
        if (stateClass == null) return null;

        StateObservable observable = null;
        if (frozen) {
            observable = settingsSnapshot.get(stateClass);
            if (observable == null) {
                // Classes missing from the snapshot fall through to the live instance, which is
                // created if needed.
                return getOrCreateState(stateClass);
            }
        } else {
            return getOrCreateState(stateClass);
        }

        //noinspection unchecked
        return (StateClass) observable;
    }

    /**
     * Returns an Observable instance of the stateClass you passed.
     * You must use a stateClass that has a defaultConstructor.
     */
    public <StateClass extends StateObservable> StateClass getOrCreateState(Class<StateClass> stateClass) {
        if (stateClass == null) return null;

        @SuppressWarnings("unchecked")
        //noinspection SuspiciousMethodCalls
        StateObservable observable = observables.get(stateClass);
        if (observable == null) {
            // The first lookup is unlocked. This second lookup runs under the observables monitor,
            // but creation below runs outside it.
            synchronized (observables) {
                //noinspection SuspiciousMethodCalls
                observable = observables.get(stateClass);
            }

            if (observable == null) {
                try {
                    // Requires a no-argument constructor usable by newInstance.
                    observable = stateClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("StateClass: \"" + stateClass + "\" has no default constructor: " + e.getMessage());
                }

                attachObservable(observable);
                synchronized (this) {
                    // attachObservable keeps an instance registered first; return that one.
                    //noinspection SuspiciousMethodCalls
                    observable = observables.get(stateClass);
                }

            }
        }

        //noinspection unchecked
        return (StateClass) observable;
    }

    public <StateClass extends StateObservable> StateClass getStateModel(Class<StateClass> stateClass) {
        return getOrCreateState(stateClass);
    }

    /**
     * @return the StateHandler of the editor Context a view runs in (unwrapping ContextWrappers)
     * @throws StateHandlerNotFoundException if the view runs in no editor
     */
    public static StateHandler findInViewContext(Context context) throws StateHandlerNotFoundException {
        while (!(context instanceof ImgLyContext) && context instanceof android.content.ContextWrapper) {
            Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return getStateHandler(context);
    }

    public boolean canUndo() {
        // Both lookups create the state if it does not exist yet. When undo is blocked, history is
        // not consulted at all.
        if (!getSettings(EditorLoadSettings.class).isUndoBlocked()) {
            HistoryState historyState = getOrCreateState(HistoryState.class);
            return historyState.canUndo(0);
        }
        return false;
    }

    /**
     * If settings has changed
     */
    public boolean isSettingsModified(Class<? extends Settings<?>> settingsClass) {
        // Never creates the settings. An absent class counts as not modified.
        Settings settings = (Settings) observables.get(settingsClass);
        return settings != null && settings.hasChanges();
    }

    public void handleEvent(Object event) {
        eventHandler.handleSettings(event);
    }

    /**
     * Unfreeze all Setting of the Handler
     * and drop the snapshot taken by {@link #freezeSettings()}.
     */
    public void unfreezeSettings() {
        frozen = false;
        settingsSnapshot.clear();
    }

    public void removeEventListener(Object eventListener) {
        eventHandler.handleLayer(eventListener);
    }

    public final static class StateHandlerNotFoundException extends Exception {
        public StateHandlerNotFoundException() {
            super("Context is no ImgLyActivity");
        }
    }

    @SuppressWarnings("unchecked")
    public StateHandler(SettingsList loadSettings) {
        Class<? extends EventHandlerInterface> eventHandlerClass = loadSettings.getEventHandlerClass();
        if (eventHandlerClass != null) {
            try {
                // The handler class needs a public constructor taking a StateHandler. Any
                // reflection failure leaves eventHandler null, and the default below is used.
                eventHandler = eventHandlerClass.getConstructor(StateHandler.class).newInstance(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        if (eventHandler == null) {
            eventHandler = new PESDKEvents(this);
        }
        // Two passes: every loaded Settings is registered before any onAttached runs. This lets
        // onAttached find the other loaded settings instead of creating new ones.
        for (Settings settings : loadSettings.settingsMap.values()) {
            // Keyed by runtime class, not by the key stored in the list.
            observables.put(settings.getClass(), settings);
            settings.addStateListener(this);
        }
        for (Settings settings : loadSettings.settingsMap.values()) {
            settings.attachToHandler(this);
            settings.onAttached();
        }
    }
}
