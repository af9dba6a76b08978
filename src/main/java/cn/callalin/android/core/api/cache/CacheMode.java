package cn.callalin.android.core.api.cache;

/**
 * REMOTE_FIRST asks the server and falls back to the stored answer when the call fails;
 * AUTO answers from the store while the stored answer is fresh and asks the server otherwise.
 */
public enum CacheMode {
    AUTO, REMOTE_FIRST
}
