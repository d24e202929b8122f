/*
 * Routes state events to registered objects by numeric id. getHandlerType gives each state class a
 * base id, taken from FIXED_OFFSETS or handed out from nextFreeId, and records a name for each of
 * its events. accessorOf finds or creates a class's accessor, and indexCalls files the EventCall
 * fields of the accessor's interfaces under those names. handleStateEvent marks the id in
 * stateFlags, which every accessor shares, then runs the matching calls. All maps are guarded by
 * this object's lock, but the calls run outside it.
 */
package ly.img.android;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.img.android.sdk.models.EventCall;
import ly.img.android.sdk.models.EventSetInterface;
import ly.img.android.sdk.models.state.manager.EventHandlerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.WeakCallSet;

/**
 * The editor's event hub. Every state class gets a range of event ids (its offset plus the ordinal
 * of its event enum). An object handed to handleSettings is registered with its event accessor
 * (the class $Name_EventAccessor beside it, or beside its nearest superclass that has one); an
 * event id reaches every accessor implementing $EventCall_State_EVENT on the sending thread and
 * every one implementing $EventCall_State_EVENT_MainThread on the main thread. Each raised id is
 * flagged, so accessors replay it to listeners added later.
 */
public class PESDKEvents implements EventHandlerInterface {

    public static final String EVENT_CALL_PREFIX = "ly.img.android.events.$EventCall_";
    public static final String MAIN_THREAD_SUFFIX = "_MainThread";

    /**
     * Fixed event-id offsets, the ids the event accessors replay. Other classes get the ids
     * from FIRST_FREE_ID on.
     */
    public static final Map<String, Integer> FIXED_OFFSETS = new HashMap<String, Integer>();
    /**
     * Ids below 133 belong to the fixed offsets. A class not in FIXED_OFFSETS with 4 events gets
     * ids 133 to 136, and the next such class starts at 137.
     */
    public static final int FIRST_FREE_ID = 133;

    static {
        String state = "ly.img.android.sdk.models.state.";
        FIXED_OFFSETS.put(state + "EditorShowState", 0);
        FIXED_OFFSETS.put(state + "TransformSettings", 18);
        FIXED_OFFSETS.put(state + "HistoryState", 28);
        FIXED_OFFSETS.put(state + "ColorAdjustmentSettings", 33);
        FIXED_OFFSETS.put(state + "FrameSettings", 54);
        FIXED_OFFSETS.put(state + "EditorMenuState", 64);
        FIXED_OFFSETS.put(state + "ProgressState", 75);
        FIXED_OFFSETS.put(state + "layer.BrushLayerSettings", 98);
        FIXED_OFFSETS.put(state + "FilterSettings", 103);
        FIXED_OFFSETS.put(state + "OverlaySettings", 113);
        FIXED_OFFSETS.put(state + "LayerListSettings", 121);
        FIXED_OFFSETS.put(state + "FocusSettings", 127);
    }

    public final StateHandler stateHandler;
    /**
     * Indexed by event id, so every id must stay below 512 or handleStateEvent throws on the array
     * access.
     */
    public final boolean[] stateFlags = new boolean[512];
    public final Map<Class, Integer> offsets = new HashMap<Class, Integer>();
    public int nextFreeId = FIRST_FREE_ID;
    /**
     * Event id to "StateClass_EVENT".
     */
    public final Map<Integer, String> eventNames = new HashMap<Integer, String>();
    /**
     * Keyed by accessor class, so objects whose lookup ends at the same accessor class share one
     * instance.
     */
    public final Map<Class, Object> accessors = new HashMap<Class, Object>();
    /**
     * "StateClass_EVENT" or "StateClass_EVENT_MainThread" to the accessors and calls that take it.
     */
    public final Map<String, List<Object[]>> calls = new HashMap<String, List<Object[]>>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PESDKEvents(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @Override
    public synchronized int getHandlerType(Class managerClass) {
        Integer offset = offsets.get(managerClass);
        if (offset != null) {
            return offset;
        }
        Class<? extends Enum> eventEnum = findEventEnum(managerClass);
        if (eventEnum == null) {
            throw new RuntimeException(managerClass + " has no event enum");
        }
        Enum[] events = eventEnum.getEnumConstants();
        // A fixed offset does not move nextFreeId. For FilterSettings at 103, the event with
        // ordinal 2 gets id 105 and the name "FilterSettings_" followed by its constant name.
        offset = FIXED_OFFSETS.get(managerClass.getName());
        if (offset == null) {
            offset = nextFreeId;
            nextFreeId += events.length;
        }
        offsets.put(managerClass, offset);
        for (Enum event : events) {
            eventNames.put(offset + event.ordinal(), managerClass.getSimpleName() + "_" + event.name());
        }
        return offset;
    }

    /**
     * @return E of the StateObservable&lt;E&gt; (or Settings&lt;E&gt;) the class extends
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Enum> findEventEnum(Class managerClass) {
        // Walks up from the class and takes the first generic superclass whose first type argument
        // is an enum, so a subclass of a parameterised state class inherits that enum.
        for (Class c = managerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class && ((Class) argument).isEnum()) {
                    return (Class<? extends Enum>) argument;
                }
            }
        }
        return null;
    }

    @Override
    public void handleStateEvent(int eventId) {
        String name;
        List<Object[]> direct;
        List<Object[]> mainThread;
        synchronized (this) {
            // The flag is set even for ids with no recorded name, so it is raised whether or not
            // any class has claimed the id yet.
            stateFlags[eventId] = true;
            name = eventNames.get(eventId);
            if (name == null) {
                return;
            }
            // The lists are copied under the lock and run outside it. A call can then register
            // objects or raise further events without altering the list being walked and without
            // holding this lock.
            direct = copy(calls.get(name));
            mainThread = copy(calls.get(name + MAIN_THREAD_SUFFIX));
        }
        for (Object[] call : direct) {
            deliver(call);
        }
        for (final Object[] call : mainThread) {
            // On the main thread, a main-thread call runs at once, in order with the others. From
            // any other thread it is posted and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(call);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(call);
                    }
                });
            }
        }
    }

    public static List<Object[]> copy(List<Object[]> list) {
        return list == null ? new ArrayList<Object[]>() : new ArrayList<Object[]>(list);
    }

    /**
     * call[0] is the accessor and call[1] is the EventCall read from an interface field, as stored
     * by indexCalls.
     */
    @SuppressWarnings("unchecked")
    public static void deliver(Object[] call) {
        ((EventCall) call[1]).call(call[0]);
    }

    /**
     * Registers an observable, layer, view or panel with its event accessor. Objects without one
     * are ignored.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleSettings(Object obs) {
        // The lookup uses the runtime class, so a subclass without its own accessor falls back to
        // its superclass's accessor.
        Object accessor = accessorOf(obs.getClass());
        if (accessor != null) {
            ((WeakCallSet<Object>) accessor).add(obs);
        }
    }

    /**
     * Unregisters what handleSettings registered.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleLayer(Object obs) {
        // Finds the same accessor that handleSettings found, so the object is removed from the set
        // it was added to.
        Object accessor = accessorOf(obs.getClass());
        if (accessor != null) {
            ((WeakCallSet<Object>) accessor).remove(obs);
        }
    }

    public synchronized Object accessorOf(Class type) {
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Class accessorClass;
            try {
                // The accessor is searched for in the class's own package: for a.b.Foo the name
                // tried is a.b.$Foo_EventAccessor. If that class is missing, the search moves to
                // the superclass.
                String packageName = c.getName().substring(0, c.getName().lastIndexOf('.') + 1);
                accessorClass = Class.forName(packageName + "$" + c.getSimpleName() + "_EventAccessor", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            Object accessor = accessors.get(accessorClass);
            if (accessor == null) {
                try {
                    accessor = accessorClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Event accessor " + accessorClass + " can not be created", e);
                }
                ((EventSetInterface) accessor).init(stateHandler, stateFlags);
                // init above received the stateFlags array itself, so flags raised later are
                // visible to the accessor. Its calls are indexed before it is cached.
                indexCalls(accessor);
                accessors.put(accessorClass, accessor);
            }
            return accessor;
        }
        return null;
    }

    public void indexCalls(Object accessor) {
        // Covers interfaces declared on the accessor class and on each superclass. getInterfaces
        // returns only interfaces listed directly, so an event interface reached only through
        // another interface is not indexed.
        for (Class c = accessor.getClass(); c != null; c = c.getSuperclass()) {
            for (Class eventInterface : c.getInterfaces()) {
                if (!eventInterface.getName().startsWith(EVENT_CALL_PREFIX)) {
                    continue;
                }
                // For the interface ly.img.android.events.$EventCall_FilterSettings_X_MainThread,
                // the key is "FilterSettings_X_MainThread". This matches an eventNames entry plus
                // the suffix that handleStateEvent looks up.
                String key = eventInterface.getName().substring(EVENT_CALL_PREFIX.length());
                for (Field field : eventInterface.getFields()) {
                    // Only static fields typed as EventCall count. Each adds one entry pairing the
                    // accessor with that call, so an interface with two such fields gives two
                    // deliveries per event.
                    if (Modifier.isStatic(field.getModifiers()) && EventCall.class.isAssignableFrom(field.getType())) {
                        try {
                            List<Object[]> list = calls.get(key);
                            if (list == null) {
                                list = new ArrayList<Object[]>();
                                calls.put(key, list);
                            }
                            list.add(new Object[]{accessor, field.get(null)});
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
