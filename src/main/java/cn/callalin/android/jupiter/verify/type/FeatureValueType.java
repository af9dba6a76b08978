package cn.callalin.android.jupiter.verify.type;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The kind of value a user feature holds; a FeatureModel names it by its index in values().
 * STATIC_STRING takes one of a fixed set of strings, kept per feature name.
 */
public enum FeatureValueType {
    STATIC_STRING,
    ERROR;

    private final Map<String, Set<String>> options = new ConcurrentHashMap<>();

    public void setOptions(String featureName, Set<String> optionSet) {
        options.put(featureName, optionSet);
    }
}
