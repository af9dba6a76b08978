package cn.callalin.android.mars.uicore.view;

/**
 * Told by an adapter that its data changed (rebuild the views) and then that they must be redrawn.
 */
public interface MarsObserver {
    void onChanged();

    void onInvalidated();
}
