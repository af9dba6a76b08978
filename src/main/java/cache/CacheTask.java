package cache;

import android.os.AsyncTask;

/**
 * Loads data in the background, unless the store already holds it under key and tag. What is
 * fetched is kept in the store; a forced refresh always fetches.
 */
public abstract class CacheTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final CacheStore<Object> store;
    private final String key;
    private final String tag;
    private boolean forceRefresh;

    @SuppressWarnings("unchecked")
    public CacheTask(CacheStore<?> store, String key, String tag) {
        this.store = (CacheStore<Object>) store;
        this.key = key;
        this.tag = tag;
    }

    public void setForceRefresh() {
        forceRefresh = true;
    }

    public abstract Result fetchInBackground(Params... params);

    @SafeVarargs
    @Override
    @SuppressWarnings("unchecked")
    protected final Result doInBackground(Params... params) {
        if (!forceRefresh && store != null) {
            Object cached = store.get(key, tag);
            if (cached != null) {
                return (Result) cached;
            }
        }
        Result result = fetchInBackground(params);
        if (store != null && result != null) {
            store.put(key, tag, result);
        }
        return result;
    }

    @Override
    public void onPostExecute(Result result) {
    }
}
