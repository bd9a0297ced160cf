package androidx.activity.result;

import android.app.Activity;

import androidx.fragment.app.ResultContract;

import java.util.function.Consumer;

/**
 * Stand-in for AndroidX's ActivityResultLauncher: one registration of a contract and its callback
 * under a request code.
 */
public final class ResultLauncher {
    public final Activity activity;
    public final int requestCode;
    public final ResultContract contract;
    public final Consumer<Object> callback;

    public ResultLauncher(Activity activity, int requestCode, ResultContract contract, Consumer<Object> callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    // Launches the contract with the given input.
    public void launch(Object input) {
        contract.launch(activity, input, requestCode);
    }
}
