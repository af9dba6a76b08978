package cache;

import android.support.v7.widget.RecyclerView;

/**
 * An activity that keeps page data and list views for its fragments, for as long as it lives.
 */
public interface CacheHost<T> {

    CacheStore<T> getCache();

    RecyclerView.RecycledViewPool getRecycledViewPool();
}
