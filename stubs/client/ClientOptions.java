package client;

/**
 * Stand-in for Play services' API options: carried by the client, nothing is read from it.
 */
public final class ClientOptions {
}
