package connection;

/**
 * Stand-in for Play services' connection-failed listener. The error codes are Play services' own:
 * 1 service missing, 2 service version update required.
 */
public interface ConnectionFailedListener {
    /**
     * Play services passes a ConnectionResult, not an int.
     */
    void onConnectionFailed(int errorCode);
}
