package cn.callalin.android.mars.core.api;

/**
 * Marks an object whose fields an API copies into its @PostField fields (copyPostFields).
 */
public interface RequestParamParcelable {
}
