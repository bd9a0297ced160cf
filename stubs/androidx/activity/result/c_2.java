package androidx.activity.result;

import android.app.Activity;

import androidx.fragment.app.D_2;

import java.util.function.Consumer;

/**
 * Stand-in for AndroidX's ActivityResultLauncher: one registration of a contract and its callback
 * under a request code.
 */
public final class c_2 {
    public final Activity activity;
    public final int requestCode;
    public final D_2 contract;
    public final Consumer<Object> callback;

    public c_2(Activity activity, int requestCode, D_2 contract, Consumer<Object> callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    // Launches the contract with the given input.
    public void e0(Object input) {
        contract.launch(activity, input, requestCode);
    }
}
