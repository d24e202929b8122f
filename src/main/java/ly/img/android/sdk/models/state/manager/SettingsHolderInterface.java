package ly.img.android.sdk.models.state.manager;

/**
 * This interface supports access to the SettingsState fast
 */
public interface SettingsHolderInterface {
    /**
     * This method shortcut the getState method
     *
     * @param settingsClass the settings class ty bring back
     * @param <StateClass>  told the Return type of the method
     * @return the stateObservable thats registered works on this manager
     */
    <StateClass extends Settings> StateClass getSettings(Class<StateClass> settingsClass);
}
