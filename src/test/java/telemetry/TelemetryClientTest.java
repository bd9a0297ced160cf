/*
 * Checks the telemetry client against Robolectric's package manager and service binding. The tests
 * expect that a recent enough Play services binds and reports a proxy around the bound binder,
 * that a disconnect clears it, that a missing or old package reports failure codes, how binders
 * turn into interfaces, and that the request extras are empty but need options.
 */
package telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientOptions;
import connection.ConnectionCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    /**
     * A binder whose local interface is attached under this descriptor is what the client hands
     * back unchanged.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects in order whatever the connection callbacks and the failed listener report, so one
     * list shows the whole sequence.
     */
    private final List<Object> heard = new ArrayList<>();

    private TelemetryClient client(ClientOptions options) {
        ConnectionCallbacks callbacks = new ConnectionCallbacks() {
            public void onConnected(IInterface service) { heard.add(service); }
            public void onConnectionSuspended() { heard.add("suspended"); }
        };
        // heard::add is the failed listener, so failure codes land in the same list as integers.
        return new TelemetryClient(app, Looper.getMainLooper(), null, options, callbacks, heard::add);
    }

    private void installPlayServices(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        // The version code is what connect compares with the client's minimum version.
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void connectWrapsBoundBinder() {
        // One below this version fails with code 2 in the test further down.
        installPlayServices(203390000);
        Binder service = new Binder();
        // Robolectric hands this binder to a bind of that component, and idle() delivers
        // onServiceConnected.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Telemetry"), service);
        TelemetryClient client = client(new ClientOptions());
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        TelemetryProxy proxy = (TelemetryProxy) heard.get(0);
        assertSame(service, proxy.asBinder());
        // A disconnect reports suspension and drops the held interface.
        client.onServiceDisconnected(null);
        assertEquals("suspended", heard.get(1));
        assertNull(client.service);
    }

    @Test
    public void missingOrOldPlayServicesFails() {
        TelemetryClient client = client(new ClientOptions());
        // With no package installed, connect reports 1; after a version one below the minimum is
        // installed, it reports 2, and neither attempt binds.
        client.connect();
        installPlayServices(203389999);
        client.connect();
        assertEquals(List.of(1, 2), heard);
    }

    @Test
    public void serviceInterfaceFromBinder() {
        TelemetryClient client = client(new ClientOptions());
        assertNull(client.createServiceInterface(null));
        Binder local = new Binder();
        TelemetryProxy own = new TelemetryProxy(local, DESCRIPTOR);
        // A binder holding the client's own proxy returns it unchanged; one holding another
        // interface under the same descriptor gets wrapped in a new proxy around that binder.
        local.attachInterface(own, DESCRIPTOR);
        assertSame(own, client.createServiceInterface(local));
        Binder other = new Binder();
        other.attachInterface(() -> other, DESCRIPTOR);
        IInterface wrapped = client.createServiceInterface(other);
        assertTrue(wrapped instanceof TelemetryProxy);
        assertSame(other, wrapped.asBinder());
    }

    @Test
    public void extrasAreEmptyAndNeedOptions() {
        assertTrue(client(new ClientOptions()).getServiceRequestExtras().isEmpty());
        try {
            // Without options the extras call throws NullPointerException, and the empty catch is
            // the passing path.
            client(null).getServiceRequestExtras();
            throw new AssertionError("no options accepted");
        } catch (NullPointerException expected) {
        }
    }
}
