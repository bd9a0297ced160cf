package androidx.activity.result;

import android.app.Activity;

import androidx.fragment.app.D_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for AndroidX's ActivityResultRegistry: each registration gets its own request code, and
 * an answer under that code goes, parsed by the contract, to the registration's callback.
 */
public final class ResultRegistry {
    private final List<c_2> launchers = new ArrayList<>();

    public c_2 register(String key, Activity activity, D_2 contract, Consumer<Object> callback) {
        c_2 launcher = new c_2(activity, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode >= 0 && requestCode < launchers.size()) {
            c_2 launcher = launchers.get(requestCode);
            launcher.callback.accept(launcher.contract.parseResult(permissions, grantResults));
        }
    }
}
