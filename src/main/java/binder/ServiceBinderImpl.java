package binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The binder a ParcelableBinder writes: its own local BinderInterface, handing results to its owner.
 */
public final class ServiceBinderImpl extends Binder implements BinderInterface {
    public final ParcelableBinder owner;

    public ServiceBinderImpl(ParcelableBinder owner) {
        this.owner = owner;
        // Registers this object as its own local interface, so queryLocalInterface(DESCRIPTOR) in
        // the same process returns it unwrapped.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void send(int resultCode, Bundle resultData) {
        owner.handleBundle(resultCode, resultData);
    }
}
