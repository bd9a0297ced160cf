/*
 * Service client for a remote telemetry service. The constructor passes the fixed value 270 with
 * the settings and callbacks to ServiceClient, and the overrides supply the minimum version,
 * interface descriptor, start action, API features and request extras. When a connection yields a
 * binder, createServiceInterface wraps it in a TelemetryProxy unless a same-process implementation
 * is already registered under the same descriptor.
 */
package telemetry;

import client.ClientOptions;
import client.ServiceClient;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import config.ClientSettings;
import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;
import feature.ApiFeature;
import proxy.FeatureConstants;

public final class TelemetryClient extends ServiceClient {
    public final ClientOptions clientOptions;

    public TelemetryClient(Context context, Looper looper, ClientSettings settings, ClientOptions options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        super(context, looper, 270, settings, callbacks, failedListener);
        this.clientOptions = options;
    }

    @Override
    public final int getMinVersion() {
        return 203390000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields a null interface instead of a proxy.
        if(binder == null) {
            return null;
        }

        // Reuse the local interface when the binder lives in this process
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if(localInterface instanceof TelemetryProxy) {
            return localInterface;
        }

        return new TelemetryProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return FeatureConstants.FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        // getClass only dereferences clientOptions, so null options throw here; the options add
        // nothing to the empty extras bundle.
        this.clientOptions.getClass();
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
