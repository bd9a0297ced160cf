package proxy;

import feature.ApiFeature;

/**
 * Stand-in for Play services' feature table of the telemetry service.
 */
public final class FeatureConstants {
    public static final ApiFeature[] FEATURES = {new ApiFeature("CLIENT_TELEMETRY", 1)};
}
