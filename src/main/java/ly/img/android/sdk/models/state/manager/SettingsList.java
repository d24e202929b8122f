package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.sdk.models.state.PESDKConfig;

/**
 * Settings List
 * <p>
 * This Class is a list of Settings object
 * You get the Setting of an object by call {@link #getSettings(Class)}.
 * If there are no this type before the SettingsList create an new one and return it.
 */

public class SettingsList implements Parcelable, SettingsHolderInterface {


    /**
     * Keyed by Settings class, one instance per class. This constructor uses a concurrent map; the
     * other constructors use a plain HashMap.
     */
    public Map<Class<? extends StateObservable>, Settings> settingsMap;
    public Class<? extends EventHandlerInterface> eventHandlerClass;


    /**
     * Constructor
     * Creates a empty Settings List Object
     */
    public SettingsList() {
        settingsMap = new ConcurrentHashMap<Class<? extends StateObservable>, Settings>();
    }


    public PESDKConfig getPESDKConfig() {
        return getSettings(PESDKConfig.class);
    }

    /**
     * This method returns the Settings instance of Settings Class you passed.
     * If the SettingsList has already contain a settings instance it will be return.
     * If not it will be be created add and then return.
     * The call is save for multi-threading env.
     *
     * @param <StateClass> Here you specify the Class type of the StateClass.
     * @param settingsClass This must be a Settings object with default constructor.
     * @return the instance of the requested StateClass.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized <StateClass extends Settings> StateClass getSettings(Class<StateClass> settingsClass) {
        // A null class gives null and creates nothing.
        if (settingsClass == null) return null;
        Settings settings = settingsMap.get(settingsClass);
        if (settings == null) {
            try {
                // getConstructor throws when there is no public no-argument constructor, and this
                // catch turns that into the error below.
                try {
                    if (settingsClass.getConstructor() == null) {
                        throw new RuntimeException("StateClass: \"" + settingsClass + "\" has no default constructor");
                    }
                } catch (Exception e) {
                    throw new RuntimeException("StateClass: \"" + settingsClass + "\" has no default constructor");
                }
                //noinspection unchecked
                settings = settingsClass.newInstance();
                // The key is the runtime class of the new instance, which is settingsClass itself.
                settingsMap.put((Class<? extends StateObservable>) settings.getClass(), settings);
                // attach() comes before onAttached() so onAttached can already reach this list
                // through its holder.
                settings.attach(this);
                settings.onAttached();
            } catch (Exception e) {
                // Any failure, including the missing-constructor error, is rethrown as a plain
                // RuntimeException, and the cause is only in the log.
                e.printStackTrace();
                throw new RuntimeException("For details of this error see the log output before");
            }
        }
        //noinspection unchecked
        return (StateClass) settings;
    }

    public Class<? extends EventHandlerInterface> getEventHandlerClass() {
        return eventHandlerClass;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The settings are marshalled into a separate parcel and stored in a temporary file. The
        // outgoing parcel carries only the File, so the reading side must be able to open that
        // path before the VM exits.
        Parcel temp = Parcel.obtain();

        // The write order (handler class, count, then key and value pairs) must match the reads in
        // SettingsList(Parcel).
        temp.writeSerializable(eventHandlerClass);

        // write settings
        int mapSize = settingsMap.size();
        temp.writeInt(mapSize);

        for (Map.Entry<Class<? extends StateObservable>, Settings> settingsEntry : settingsMap.entrySet()) {
            temp.writeSerializable(settingsEntry.getKey());
            temp.writeParcelable(settingsEntry.getValue(), flags);
        }

        byte[] buffer = temp.marshall();
        try {
            File cacheFile = File.createTempFile("settingsFile", "dump");
            cacheFile.deleteOnExit();
            OutputStream os = new BufferedOutputStream(new FileOutputStream(cacheFile));

            os.write(buffer);
            os.close();

            out.writeSerializable(cacheFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        temp.recycle();
    }

    public static final Creator<SettingsList> CREATOR = new Creator<SettingsList>() {
        @Override
        public SettingsList createFromParcel(Parcel in) {
            return new SettingsList(in);
        }

        @Override
        public SettingsList[] newArray(int size) {
            return new SettingsList[size];
        }
    };


    // this method is called from the StateHandler.
    public SettingsList(HashMap<Class<? extends StateObservable>, Settings> settings) {
        // The map is used as given, not copied. StateHandler passes a fresh map of clones.
        settingsMap = settings;
    }

    public SettingsList(Parcel in) {
        Parcel temp = Parcel.obtain();

        FileInputStream cacheFileInput = null;

        try {

            cacheFileInput = new FileInputStream((File) in.readSerializable());

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            // The whole file is read into memory in 16384-byte chunks before unmarshalling.
            int buffersize = 16384;
            byte[] buffer = new byte[buffersize];

            int len;
            while ((len = cacheFileInput.read(buffer, 0, buffersize)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            byteBuffer.flush();
            buffer = byteBuffer.toByteArray();

            temp.unmarshall(buffer, 0, buffer.length);
            // unmarshall leaves the position at the end, so it must be reset before reading.
            temp.setDataPosition(0);

            eventHandlerClass = (Class<? extends EventHandlerInterface>) temp.readSerializable();


            Class<? extends StateObservable> key;
            Settings settings;
            int mapSize = temp.readInt();

            settingsMap = new HashMap<Class<? extends StateObservable>, Settings>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                key = (Class<? extends StateObservable>) temp.readSerializable();

                // The key's class loader is used so the Parcelable creator of that Settings class
                // can be found.
                settings = temp.readParcelable(key.getClassLoader());
                settingsMap.put(key, settings);
                // Entries are attached and notified one at a time as they are read, so onAttached
                // of an entry sees only the entries read before it.
                settings.attach(this);
                settings.onAttached();
            }

            cacheFileInput.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (cacheFileInput != null) {
                try {
                    cacheFileInput.close();
                } catch (IOException ignored) {
                }
            }
            // On a read failure the list is left empty rather than partly filled.
            settingsMap = new HashMap<Class<? extends StateObservable>, Settings>();
        }

        temp.recycle();


    }


}
