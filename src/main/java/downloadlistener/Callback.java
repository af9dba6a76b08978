package downloadlistener;

/**
 * A value handed back once it is ready (a download's entity, the download lists).
 */
public interface Callback<T> {

    void onResult(T result);
}
