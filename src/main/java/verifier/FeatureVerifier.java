package verifier;

import java.util.Map;

import verify.feature.FeatureItem;

/**
 * The user features that the app defines (res/raw/feature), by name.
 */
public class FeatureVerifier {
    public final Map<String, FeatureItem> features;

    public FeatureVerifier(Map<String, FeatureItem> features) {
        this.features = features;
    }
}
