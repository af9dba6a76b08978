package cn.callalin.android.mars.uicore.view.loadview;

/**
 * Which state a load view shows now.
 */
public enum LoadViewStatus {
    NONE,
    LOADING,
    NET_ERROR,
    NO_DATA
}
