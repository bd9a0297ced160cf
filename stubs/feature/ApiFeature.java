package feature;

/**
 * Stand-in for Play services' Feature: a named and versioned feature a service offers.
 */
public final class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
