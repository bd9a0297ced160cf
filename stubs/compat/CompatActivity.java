/*
 * Restores saved state and runs the context listeners before Activity.onCreate, saves state after
 * the platform does, and routes permission answers to the result registry by request code.
 */
package compat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ResultRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import state.StateRegistry;

/**
 * Stand-in for AndroidX's AppCompatActivity: a saved-state registry, an activity-result registry
 * and context-available listeners on top of android.app.Activity.
 */
public class CompatActivity extends Activity {
    public final SavedStateController savedStateController = new SavedStateController();
    public final ResultRegistry resultRegistry = new ResultRegistry();
    public final AtomicInteger nextRequestCode = new AtomicInteger();
    public final List<Consumer<Context>> contextListeners = new ArrayList<>();

    public static final class SavedStateController {
        public final StateRegistry registry = new StateRegistry();
    }

    public final void addContextListener(Consumer<Context> listener) {
        contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedStateController.registry.performRestore(savedInstanceState);
        for (Consumer<Context> listener : contextListeners) {
            listener.accept(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedStateController.registry.performSave(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        resultRegistry.dispatchResult(requestCode, permissions, grantResults);
    }
}
