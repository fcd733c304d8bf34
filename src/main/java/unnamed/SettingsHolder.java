package unnamed;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class SettingsHolder {
    public final AppSettings settings;

    /**
     * Builds the default settings from empty sources. sourceIds and recommendations are never
     * filled, so both copied lists start empty.
     */
    public SettingsHolder() {
        HashSet sourceIds = new HashSet<>();
        MutableOptions common = MutableOptions.create();
        ArrayList recommendations = new ArrayList<>();
        Settings customStates = ArrayMapHolder.create();
        Object defaultValue = AppSettings.DEFAULT;
        ArrayList sourceIdList = new ArrayList<>(sourceIds);
        Options forSource = Options.from(common);
        ArrayList items = new ArrayList<>(recommendations);
        Settings emptySettings = Settings.EMPTY;
        // Copy the custom states into a fresh map.
        ArrayMap copiedStates = new ArrayMap<>();
        ArrayMap states = customStates.values;
        for (String key : (Set<String>) states.keySet()) {
            copiedStates.put(key, states.get(key));
        }
        // builtIn owns a separate map, so later changes to customStates.values do not reach it.
        Settings builtIn = new Settings(copiedStates);
        this.settings = new AppSettings(sourceIdList, forSource, -1, items, builtIn);
    }
}
