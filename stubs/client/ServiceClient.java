/*
 * Checks that Play services is installed at or above getMinVersion, reporting 1 or 2 to the failed
 * listener otherwise, then binds and hands the created interface to the callbacks.
 */
package client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import config.ClientSettings;
import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;
import feature.ApiFeature;

/**
 * Stand-in for Play services' GmsClient: binds to a service of Play services and hands its
 * interface to the connection callbacks.
 */
public abstract class ServiceClient implements ServiceConnection {
    public static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final int serviceId;
    public final ConnectionCallbacks callbacks;
    public final ConnectionFailedListener failedListener;
    public IInterface service;

    public ServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        this.context = context;
        this.serviceId = serviceId;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public abstract int getMinVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract ApiFeature[] getApiFeatures();

    public abstract Bundle getServiceRequestExtras();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public void connect() {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            failedListener.onConnectionFailed(1);
            return;
        }
        if (installed < getMinVersion()) {
            failedListener.onConnectionFailed(2);
            return;
        }
        Intent intent = new Intent(getStartServiceAction()).setPackage(GMS_PACKAGE).putExtras(getServiceRequestExtras());
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            failedListener.onConnectionFailed(1);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = createServiceInterface(binder);
        callbacks.onConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        callbacks.onConnectionSuspended();
    }
}
