package connection;

import android.os.IInterface;

/**
 * Stand-in for Play services' connection callbacks: told when the service is connected and when
 * the connection is lost.
 */
public interface ConnectionCallbacks {
    void onConnected(IInterface service);

    /**
     * Play services also passes an int cause.
     */
    void onConnectionSuspended();
}
