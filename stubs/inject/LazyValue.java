package inject;

import java.util.function.Supplier;

/**
 * Stand-in for Firebase's lazy provider: the value is created on the first get() and the same
 * object is returned afterwards.
 */
public final class LazyValue {
    private final Supplier<?> factory;
    private Object value;

    public LazyValue(Supplier<?> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        // A null value is not cached, unlike Firebase.
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
