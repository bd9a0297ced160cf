package compat;

import android.os.Bundle;

import java.util.function.Supplier;

/**
 * Stand-in for AppCompat's saved-state provider: gives the Bundle that AppCompat's delegate keeps.
 * The delegate has no state here, so the Bundle is empty.
 */
public final class CompatStateProvider implements Supplier<Bundle> {
    public final CompatActivity activity;

    public CompatStateProvider(CompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bundle get() {
        return new Bundle();
    }
}
