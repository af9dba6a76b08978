package cn.callalin.android.ui.framework.mvp;

/**
 * An item view of the list adapters.
 */
public interface BaseView extends MvpView {
}
