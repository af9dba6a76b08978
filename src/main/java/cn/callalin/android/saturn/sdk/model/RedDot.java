package cn.callalin.android.saturn.sdk.model;

/**
 * A red dot as the host app sees it: which entrance it marks and how many new items it counts.
 */
public abstract class RedDot {

    public abstract String getType();

    public abstract int getCount();
}
