package androidx.activity.result;

import android.app.Activity;

import androidx.fragment.app.ResultContract;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for AndroidX's ActivityResultRegistry: each registration gets its own request code, and
 * an answer under that code goes, parsed by the contract, to the registration's callback.
 */
public final class ResultRegistry {
    private final List<ResultLauncher> launchers = new ArrayList<>();

    public ResultLauncher register(String key, Activity activity, ResultContract contract, Consumer<Object> callback) {
        // Codes count up from 0 here; AndroidX picks random ones.
        ResultLauncher launcher = new ResultLauncher(activity, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode >= 0 && requestCode < launchers.size()) {
            ResultLauncher launcher = launchers.get(requestCode);
            launcher.callback.accept(launcher.contract.parseResult(permissions, grantResults));
        }
    }
}
