/*
 * Makes this object travel as a binder handle rather than as copied data. Writing it to a parcel
 * lazily wraps it in a ServiceBinderImpl and writes that strong binder, so the receiver holds a
 * reference back to this instance.
 */
package binder;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.ParcelableCreator;

public class ParcelableBinder implements Parcelable {
    public static final Parcelable.Creator<ParcelableBinder> CREATOR;
    public BinderInterface binder;

    static {
        CREATOR = new ParcelableCreator(1);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Does nothing here; subclasses handle the result.
    public void handleBundle(int resultCode, Bundle resultData) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The lock makes concurrent writes share one lazily created binder instead of each
        // creating its own.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new ServiceBinderImpl(this);
            }

            parcel.writeStrongBinder(this.binder.asBinder());
        }
    }
}
