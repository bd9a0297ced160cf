package binder;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The interface a ParcelableBinder's binder offers: a result sent through it.
 */
public interface BinderInterface extends IInterface {
    /**
     * Key under which ServiceBinderImpl attaches itself and ParcelableCreator looks it up.
     */
    String DESCRIPTOR = "binder.BinderInterface";

    void send(int resultCode, Bundle resultData);
}
