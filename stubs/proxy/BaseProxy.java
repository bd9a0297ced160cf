package proxy;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' base proxy: an IInterface over a remote binder and its descriptor.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
