package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import binder.BinderInterface;
import binder.ParcelableBinder;

/**
 * Stand-in for AndroidX's Parcelable creators. Kind 1 reads a ParcelableBinder back: its binder is
 * the BinderInterface that the parcel's strong binder holds locally.
 */
public final class ParcelableCreator implements Parcelable.Creator<ParcelableBinder> {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ParcelableBinder createFromParcel(Parcel parcel) {
        ParcelableBinder result = new ParcelableBinder();
        result.binder = (BinderInterface) parcel.readStrongBinder().queryLocalInterface(BinderInterface.DESCRIPTOR);
        return result;
    }

    @Override
    public ParcelableBinder[] newArray(int size) {
        return new ParcelableBinder[size];
    }
}
