package compat;

import android.content.Context;
import android.os.Bundle;

import java.util.function.Consumer;

/**
 * Stand-in for AppCompat's context-available listener: takes back the Bundle saved under
 * "androidx:appcompat" once the context is available.
 */
public final class CompatContextListener implements Consumer<Context> {
    public final CompatActivity activity;
    public Bundle restoredState;

    public CompatContextListener(CompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Context context) {
        // Only kept here; AppCompat restores its delegate with it.
        restoredState = activity.savedStateController.registry.consumeRestoredStateForKey("androidx:appcompat");
    }
}
