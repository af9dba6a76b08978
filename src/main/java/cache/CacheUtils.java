package cache;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Page caches of a {@link CacheHost} activity for its fragments, and small values kept across
 * launches.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static RecyclerView.RecycledViewPool newRecycledViewPool() {
        return new RecyclerView.RecycledViewPool();
    }

    public static <T> CacheStore<T> newCache() {
        return new CacheStore<>();
    }

    /**
     * The host activity's pool, so that the lists of its pages share item views; a fragment
     * outside a host gets a pool of its own.
     */
    public static RecyclerView.RecycledViewPool getRecycledViewPoolOfFragment(Fragment fragment) {
        if (fragment.getActivity() instanceof CacheHost) {
            return ((CacheHost<?>) fragment.getActivity()).getRecycledViewPool();
        }
        return newRecycledViewPool();
    }

    /**
     * The host activity's store, or null outside a host: then nothing is cached.
     */
    public static CacheStore<?> getCacheOfFragment(Fragment fragment) {
        if (fragment.getActivity() instanceof CacheHost) {
            return ((CacheHost<?>) fragment.getActivity()).getCache();
        }
        return null;
    }

    public static String joinKeys(String... keys) {
        return TextUtils.join("/", keys);
    }

    public static void put(String name, String key, String value) {
        CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static String get(String name, String key, String defaultValue) {
        return CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
