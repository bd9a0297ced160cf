/*
 * Binder proxy for the telemetry service; it passes the remote binder and descriptor straight to
 * BaseProxy.
 */
package telemetry;

import android.os.IBinder;

import proxy.BaseProxy;

public final class TelemetryProxy extends BaseProxy {
    public TelemetryProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
