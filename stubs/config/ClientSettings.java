package config;

/**
 * Stand-in for Play services' ClientSettings: carried to the client, nothing is read from it.
 */
public final class ClientSettings {
}
