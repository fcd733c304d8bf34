package unnamed;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class DefaultCaptureConfig {
    public final AppSettings captureConfig;

    /**
     * Builds a capture config from an empty builder. surfaces and callbacks are never
     * filled, so both copied lists start empty.
     */
    public DefaultCaptureConfig() {
        HashSet surfaces = new HashSet<>();
        MutableOptions implementationOptions = MutableOptions.create();
        ArrayList callbacks = new ArrayList<>();
        Settings mutableTags = ArrayMapHolder.create();
        ArrayList surfaceList = new ArrayList<>(surfaces);
        Options options = Options.from(implementationOptions);
        ArrayList callbackList = new ArrayList<>(callbacks);
        // Copy the tags into a fresh map.
        ArrayMap copiedTags = new ArrayMap<>();
        ArrayMap tags = mutableTags.values;
        for (String key : (Set<String>) tags.keySet()) {
            copiedTags.put(key, tags.get(key));
        }
        // tagBundle owns a separate map, so later changes to mutableTags.values do not reach it.
        Settings tagBundle = new Settings(copiedTags);
        this.captureConfig = new AppSettings(surfaceList, options, -1, callbackList, tagBundle);
    }
}
