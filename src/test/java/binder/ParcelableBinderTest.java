/*
 * Checks that a ParcelableBinder written to parcels twice puts the same strong binder into each,
 * and that a copy read back through CREATOR sends its results to the instance that was written.
 */
package binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableBinderTest {
    private static Parcel write(ParcelableBinder source) {
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets the caller read back what was just written; without it the
        // read would start past the data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelsShareOneBinderAndResultsReachTheWrittenInstance() {
        Bundle[] received = new Bundle[1];
        ParcelableBinder source = new ParcelableBinder() {
            @Override
            public void handleBundle(int resultCode, Bundle resultData) {
                resultData.putInt("code", resultCode);
                received[0] = resultData;
            }
        };
        IBinder first = write(source).readStrongBinder();
        // The second write must hand out the same binder object, so the binder is made once per
        // instance and reused.
        assertSame(first, write(source).readStrongBinder());

        ParcelableBinder copy = ParcelableBinder.CREATOR.createFromParcel(write(source));
        assertSame(first, copy.binder.asBinder());
        Bundle data = new Bundle();
        // Sending through the copy must reach the original's handleBundle, which stamps the code
        // into the same bundle it was given.
        copy.binder.send(3, data);
        assertSame(data, received[0]);
        assertEquals(3, data.getInt("code"));
    }
}
