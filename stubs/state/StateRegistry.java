package state;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for AndroidX's SavedStateRegistry: providers registered under a key give the Bundle to
 * save under that key; a restored Bundle is handed back once per key.
 */
public final class StateRegistry {
    private final Map<String, Supplier<Bundle>> providers = new LinkedHashMap<>();
    private Bundle restored;

    public void registerProvider(String key, Supplier<Bundle> provider) {
        // A duplicate key overwrites here; AndroidX throws.
        providers.put(key, provider);
    }

    public Bundle consumeRestoredStateForKey(String key) {
        // Null before restore; AndroidX throws.
        if (restored == null) {
            return null;
        }
        Bundle state = restored.getBundle(key);
        restored.remove(key);
        return state;
    }

    public void performRestore(Bundle savedState) {
        restored = savedState;
    }

    public void performSave(Bundle outState) {
        for (Map.Entry<String, Supplier<Bundle>> entry : providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().get());
        }
    }
}
