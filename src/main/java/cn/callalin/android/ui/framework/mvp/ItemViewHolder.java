package cn.callalin.android.ui.framework.mvp;

/**
 * An item view that an adapter creates and hands to its presenter.
 */
public interface ItemViewHolder extends MvpView {
}
