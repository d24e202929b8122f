/*
 * Base for observable settings that can snapshot and restore their annotated fields. The
 * constructor checks whether the event enum has a STATE_REVERTED constant, which marks the class
 * revertible, and collects fields carrying RevertibleField by reflection. SaveState is a
 * name-to-value map built from those fields, copying each value according to its RevertStrategy.
 * revertTo writes differing values back, and hasChangesFrom compares two snapshots through
 * valuesDiffer. onAttached takes the initial snapshot that hasChanges compares against,
 * pushToHistory hands snapshots to HistoryState, and clones from copyState count as frozen and
 * ignore reverts.
 */
package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.sdk.models.chunk.RelativeRectFast;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.ui.utilities.EnumMagic;

public abstract class Settings<EventEnum extends Enum> extends StateObservable<EventEnum> implements Cloneable, Parcelable {
    /**
     * Fixed in the constructor: true only if the event enum has STATE_REVERTED.
     */
    public final boolean isRevertible;
    public EventEnum stateRevertedEvent;
    /**
     * Filled from the runtime class's own declared fields, mapping each to its annotation.
     */
    public Map<Field, RevertibleField> revertibleFields = new ConcurrentHashMap<Field, RevertibleField>();
    /**
     * Snapshot most recently pushed to HistoryState by pushToHistory.
     */
    public SaveState lastSaveState = null;
    @Override
    public boolean isFrozen() {
        // Only clones made through copyState report frozen.
        return isCloned;
    }

    public boolean isCloned = false;

    public abstract boolean isHistoryTracked();

    public SaveState createSaveState() {
        return new SaveState(this);
    }

    public Settings(Class<? extends Enum> eventEnumClass) {
        super(eventEnumClass);
        // super has already set eventEnumClass, which this lookup needs. A non-null STATE_REVERTED
        // also becomes the event sent after a revert.
        isRevertible = (stateRevertedEvent = EnumMagic.getEnumValue(this.eventEnumClass, "STATE_REVERTED")) != null;
        // This runs before subclass field initializers, which is harmless because only Field
        // objects are read, not their values.
        collectRevertibleFields();
    }

    /**
     * @param <StateClass> told the Return type of the method
     * @return clone of the current settings, marked as cloned
     */
    public <StateClass extends Settings> StateClass copyState() {
        try {
            StateClass stateClone = (StateClass) clone();
            // The mark makes isFrozen true and makes revert return early for the clone.
            stateClone.isCloned = true;
            return stateClone;
        } catch (CloneNotSupportedException e) {
            // Should be never happen
            return (StateClass) this;
        }
    }

    /**
     * This method shortcut the getState method
     *
     * @param settingsClass the settings class ty bring back
     * @param <StateClass>  told the Return type of the method
     * @return the state settings thats registered works on this manager
     * @throws StateUnbindedException throw when the interface is destroyed
     */
    public <StateClass extends Settings> StateClass getStateSettings(
            Class<StateClass> settingsClass)
            throws StateObservable.StateUnbindedException {
        return (StateClass) super.getState(settingsClass);
    }

    public void revert(SaveState saveState) {

        // Frozen clones are never reverted.
        if (isCloned) {
            return;
        }
        if (isRevertible) {
            if (saveState != null) {
                // onRevertTo and STATE_REVERTED follow only when at least one field actually
                // changed.
                if (saveState.revertTo(this)) {
                    onRevertTo(saveState);
                    sendEvent(stateRevertedEvent);
                }
            } else {
                Log.w("Settings", "A revert without a saveState are ignored.");
            }
        } else {
            // Reverting a class without STATE_REVERTED is a programming error, so it throws.
            throw new RuntimeException("\n This Settings class is not revertible please check #isRevertible()");
        }
    }

    /**
     * The state at attach time (or at saveInitState) that hasChanges compares with.
     */
    public SaveState initState = null;

    /**
     * Called once the settings are attached to their holder (a SettingsList or a StateHandler).
     */
    public void onAttached() {
        if (isRevertible) {
            // Non-revertible settings keep initState null, so hasChanges stays false for them.
            saveInitState();
        }
    }

    public void saveInitState() {
        initState = createSaveState();
    }

    /**
     * @return whether a revertible value differs from the state taken by saveInitState
     */
    public boolean hasChanges() {
        // A fresh snapshot is compared against the initial one.
        return initState != null && createSaveState().hasChangesFrom(initState);
    }

    /**
     * Called after a revert changed at least one field, before STATE_REVERTED is sent.
     */
    public void onRevertTo(SaveState saveState) {
    }

    public <StateClass extends Settings> StateClass createClone() {
        return copyState();
    }

    public <StateClass extends Settings> StateClass getSettingsState(Class<StateClass> settingsClass) {
        return getStateSettings(settingsClass);
    }

    /**
     * When attach is false then store the current state and push it to the state history
     */
    public void pushToHistory() {
        // Pushes only while attached is false and the class is revertible; otherwise nothing is
        // recorded.
        if (!attached && isRevertible) {
            lastSaveState = new SaveState(this);
            HistoryState historyState = getState(HistoryState.class);
            // History entries are keyed by the runtime class.
            historyState.pushSaveState(getClass(), lastSaveState);
        }
    }

    public static class SaveState extends ConcurrentHashMap<String, Object> {
        /**
         * Names of fields marked isNonHasChangesMarker; they are stored and restored but skipped
         * by hasChangesFrom.
         */
        public HashSet<String> nonChangeKeys = new HashSet<String>();

        /**
         * Deep copy by a Parcel round trip, so the value must be a type Parcel.writeValue accepts,
         * such as a Parcelable. The parcel is recycled afterward.
         */
        public static Object cloneValue(Object value) {
            Class aClass = value.getClass();
            Parcel parcel = Parcel.obtain();
            parcel.writeValue(value);
            parcel.setDataPosition(0);
            Object returnObj = parcel.readValue(aClass.getClassLoader());
            parcel.recycle();
            return returnObj;
        }

        /**
         * Each layer becomes a SettingsListHistoryItem holding its own snapshot. Any non-list,
         * non-null value throws.
         */
        public static Object copySettingsList(Object value) {
            if (value == null) {
                return null;
            }
            if (value instanceof List) {
                List list = (List) value;
                List copy = new ArrayList<Object>(list.size());

                for (LayerListSettings.LayerSettings settings : (List<LayerListSettings.LayerSettings>) list) {
                    copy.add(new SettingsListHistoryItem(settings));
                }

                return copy;
            } else {
                throw new RuntimeException("SETTINGS_LIST_REVERT Strategy for type " + value.getClass() + " is not possible");
            }
        }

        public SaveState(final Settings<?> state) {
            String tmp = state.getClass().toString();
            for (Map.Entry<Field, RevertibleField> entry : state.revertibleFields.entrySet()) {
                Field field = entry.getKey();
                RevertibleField revertibleField = entry.getValue();
                try {
                    Object value = field.get(state);
                    // PRIMITIVE and any other strategy fall to the default, which stores the
                    // field's reference as is, so a mutable object is shared with the live field.
                    switch (revertibleField.strategy()) {
                        case CLONE_REVERT:
                            value = value != null ? cloneValue(value) : null;
                            break;
                        case SETTINGS_LIST_REVERT:
                            value = copySettingsList(value);
                            break;
                        case REVERTIBLE_INTERFACE:
                            value = ((Revertible) value).getRevertibleValue();
                            break;
                        default:

                    }
                    // Null values are left out, so revertTo sees a missing key as null and the
                    // snapshot sizes can differ.
                    if (field.getName() != null && value != null) {
                        if (revertibleField.isNonHasChangesMarker()) {
                            nonChangeKeys.add(field.getName());
                        }
                        this.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    Log.w("Settings", "Value \"" + field.getName() + "\" is not readable.", e);
                }
            }
        }

        public boolean hasChangesFrom(SaveState other) {
            // A size mismatch counts as a change, for example when a field was null in only one
            // snapshot. Non-change keys still count toward the size.
            if (this.entrySet().size() != other.entrySet().size()) {
                return true;
            }
            for (Entry<String, Object> entry : this.entrySet()) {
                String key = entry.getKey();
                if (nonChangeKeys.contains(key)) {
                    continue;
                }
                // A key absent from other yields null, which valuesDiffer treats as a difference
                // unless both are null.
                if (valuesDiffer(entry.getValue(), other.get(key), entry.getKey())) {
                    return true;
                }
            }
            return false;
        }

        public boolean revertTo(Settings<?> state) {
            boolean isReverted = false;
            // Iterates the live fields rather than the stored keys, so every annotated field is
            // checked.
            for (Map.Entry<Field, RevertibleField> entry : state.revertibleFields.entrySet()) {
                Field field = entry.getKey();
                RevertibleField revertibleField = entry.getValue();
                // Fields marked isOnlyHasChangesMarker take part in hasChanges but are never
                // restored.
                if (revertibleField.isOnlyHasChangesMarker()) {
                    continue;
                }
                try {
                    String key = field.getName();
                    Object value = this.get(key);
                    Object fieldValue = field.get(state);

                    if (valuesDiffer(fieldValue, value, key)) {
                        isReverted = true;
                        if (revertibleField.strategy() == RevertStrategy.CLONE_REVERT) {
                            // The stored value is cloned again so the snapshot keeps its own copy
                            // and can be reverted to later.
                            value = cloneValue(value);
                            field.set(state, value);
                        } else if (revertibleField.strategy() == RevertStrategy.REVERTIBLE_INTERFACE) {
                            ((Revertible) fieldValue).setRevertibleValue(value);
                        } else if (revertibleField.strategy() == RevertStrategy.SETTINGS_LIST_REVERT) {
                            // The live list is emptied and refilled in place. Each layer restores
                            // its own snapshot first, and the same layer objects are added back
                            // rather than copies.
                            if (value instanceof List) {
                                List list = (List) field.get(state);
                                if (list != null) {
                                    list.clear();
                                    for (Object value1 : (List) value) {
                                        if (value1 instanceof SettingsListHistoryItem) {
                                            SettingsListHistoryItem historyItem = ((SettingsListHistoryItem) value1);
                                            historyItem.restore();
                                            list.add(SettingsListHistoryItem.getLayerSettings(historyItem));
                                        }
                                    }
                                }
                            }
                        } else {
                            // Field.set with null on a primitive field throws
                            // IllegalArgumentException, so a missing key for a primitive field is
                            // skipped.
                            if (field.getType().isPrimitive() && value == null) {
                                continue;
                            }
                            field.set(state, value);
                        }
                    }
                } catch (IllegalAccessException e) {
                    Log.w("Settings", "Value \"" + field.getName() + "\" is not revertible.", e);
                }
            }
            return isReverted;
        }


        public final boolean valuesDiffer(Object fieldValue, Object value, String key) {
            // Only one side being null means they differ. Both being null falls through to the
            // identity check, which returns false.
            if ((fieldValue == null || value == null) && fieldValue != value) {
                return true;
            }
            if (fieldValue instanceof List && value instanceof List) {
                List list0 = (List) fieldValue;
                List list1 = (List) value;
                if (list0.size() != list1.size()) {
                    return true;
                }
                // Lists are compared element by element and recursively, in order.
                for (int i = 0, max = list0.size(); i < max; i += 1) {
                    if (valuesDiffer(list0.get(i), list1.get(i), key)) {
                        return true;
                    }
                }
                return false;
            } else if (fieldValue instanceof Map && value instanceof Map) {
                Map map0 = (Map) fieldValue;
                Map map1 = (Map) value;
                if (map0.size() != map1.size()) {
                    return true;
                }
                // With equal sizes, keys are taken from map0 only, and a key missing from map1
                // compares against null.
                for (Object key1 : map0.keySet()) {
                    if (valuesDiffer(map0.get(key1), map1.get(key1), key)) {
                        return true;
                    }
                }
                return false;
            } else if (fieldValue instanceof Set && value instanceof Set) {
                Set set0 = (Set) fieldValue;
                Set set1 = (Set) value;
                if (set0.size() != set1.size()) {
                    return true;
                }
                for (Object item : set0) {
                    if (!set1.contains(item)) {
                        return true;
                    }
                }
                return false;
            } else if (fieldValue instanceof Settings && value instanceof Settings) {
                Settings settings0 = (Settings) fieldValue;
                Settings settings1 = (Settings) value;
                // Nested Settings differ if their classes differ or if fresh snapshots of both
                // differ.
                return (fieldValue.getClass() != value.getClass() ||
                        new SaveState(settings0).hasChangesFrom(new SaveState(settings1)));
            } else if (fieldValue instanceof LayerListSettings.LayerSettings && value instanceof LayerListSettings.LayerSettings) {
                // Layers of the same class count as equal here; their content is compared through
                // their own history items.
                if (fieldValue.getClass() == value.getClass()) {
                    return false;
                }
            }

            if (fieldValue == value) {
                return false;
            }
            // Boxed primitives compare by equals, so two Float 0.5 values are equal.
            if (fieldValue.equals(value)) {
                return false;
            }

            if (fieldValue instanceof RelativeRectFast &&
                    value instanceof RelativeRectFast) {

                RelativeRectFast rect0 = (RelativeRectFast) fieldValue;
                RelativeRectFast rect1 = (RelativeRectFast) value;

                // Rects are compared with isNearlyEqual rather than exact equality.
                return !rect0.isNearlyEqual(rect1);
            }

            return true;
        }

        public static final class SettingsListHistoryItem {
            public final LayerListSettings.LayerSettings layerSettings;
            public final SaveState saveState;

            public SettingsListHistoryItem(LayerListSettings.LayerSettings layerSettings) {
                this.layerSettings = layerSettings;
                // The snapshot is null when the layer is not a Settings or has save state
                // disabled; restore then does nothing.
                this.saveState = layerSettings instanceof Settings
                        && !layerSettings.isSaveStateDisabled()
                        ? ((Settings) layerSettings).createSaveState() : null;
            }

            public static LayerListSettings.LayerSettings getLayerSettings(SettingsListHistoryItem item) {
                return item.layerSettings;
            }

            public void restore() {
                if (this.layerSettings instanceof Settings && saveState != null) {
                    ((Settings) this.layerSettings).revert(saveState);
                }
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null) {
                    return false;
                }
                Class<?> aClass = o.getClass();
                if (SettingsListHistoryItem.class != aClass || o instanceof LayerListSettings.LayerSettings) {
                    return false;
                }
                final SettingsListHistoryItem that = o instanceof SettingsListHistoryItem ?
                        (SettingsListHistoryItem) o :
                        new SettingsListHistoryItem((LayerListSettings.LayerSettings) o);

                // Two items are equal when their layers share a class and their snapshots show no
                // change, or when both snapshots are null.
                if (layerSettings.getClass() != that.layerSettings.getClass()) {
                    return false;
                }

                return saveState != null ?
                        !saveState.hasChangesFrom(that.saveState) :
                        that.saveState == null;
            }

            @Override
            public int hashCode() {
                // Combines the layer's hash with the snapshot map's hash.
                int result = layerSettings.hashCode();
                result = 31 * result + (saveState != null ? saveState.hashCode() : 0);
                return result;
            }

            @Override
            public String toString() {
                // Prints only the layer's class, not its content.
                return "SettingsListHistoryItem{" +
                        "layerSettings=" + layerSettings.getClass() +
                        ", saveState=" + saveState +
                        '}';
            }
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public final void collectRevertibleFields() {
        // getDeclaredFields covers only the runtime class, so annotated fields in intermediate
        // superclasses are not collected.
        for (Field field : getClass().getDeclaredFields()) {
            try {
                RevertibleField revertibleField = null;
                boolean hasRevertibleFieldAnnotation = false;
                for (Annotation revertible : field.getDeclaredAnnotations()) {
                    if (revertible.annotationType() == RevertibleField.class) {
                        hasRevertibleFieldAnnotation = true;
                        revertibleField = ((RevertibleField) revertible);
                        break;
                    }
                }
                if (hasRevertibleFieldAnnotation) {
                    // Needed so reflection can read and write non-public fields.
                    field.setAccessible(true);
                    revertibleFields.put(field, revertibleField);
                }
            } catch (Exception e) {
                // A field that cannot be prepared is logged and left out of revertibleFields.
                Log.w("Settings", "ValueField \"" + field.getName() + "\" is not revertible.", e);
            }
        }
    }


    public Settings(Parcel in) {
        super(in);
        // Mirrors the other constructor so parceled instances are revertible in the same way.
        isRevertible = (stateRevertedEvent = EnumMagic.getEnumValue(this.eventEnumClass, "STATE_REVERTED")) != null;
        collectRevertibleFields();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface RevertibleField {
        // PRIMITIVE stores and restores the field's value directly, without copying.
        RevertStrategy strategy() default RevertStrategy.PRIMITIVE;

        // When true, the field is compared for hasChanges but never restored.
        boolean isOnlyHasChangesMarker() default false;

        // When true, the field is restored but ignored by hasChangesFrom.
        boolean isNonHasChangesMarker() default false;

    }

}
