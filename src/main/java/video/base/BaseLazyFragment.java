/*
 * Fragment base that defers data loading. initData runs only once the view exists and the fragment
 * has been marked visible, once per created view, and again on a later visible call after
 * setNeedLoad(true). Visibility comes from setUserVisibleHint and onHiddenChanged, and readiness
 * from onCreateView and onDestroyView; either side may reach lazyLoad first. When
 * isLoadViewEnabled returns true, the content is wrapped in a StateLayout that starts in the
 * loading state and routes its refresh to onRefresh.
 */
package video.base;

import cn.callalin.android.core.config.BaseFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.widget.StateLayout;

public abstract class BaseLazyFragment extends BaseFragment {

    public boolean isPrepared;//是否已经初始化完成
    /**
     * Reset to true by every onCreateView, so a recreated view loads its data again.
     */
    public boolean firstLoad = true;
    public boolean needLoad = false;
    public String title;

    /**
     * 该Fragment是否可见，只有可见时才处理刷新显示逻辑
     */
    public boolean userVisible;

    /**
     * 获取Fragment的内容View
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState);

    // 懒加载数据
    public abstract void initData();

    // 是否需要加载布局
    public boolean isLoadViewEnabled() {
        // Returning true makes onCreateView create loadView; the show* methods need that, because
        // loadView stays null otherwise.
        return false;
    }

    /**
     * 处理参数封装
     *
     * @param arguments Bundle
     */
    public void readArguments(Bundle arguments) {
    }

    /**
     * 标记为不可见
     */
    private void onInvisible() {
        userVisible = false;
    }

    /**
     * 标记为可见，并尝试懒加载
     */
    private void onVisible() {
        userVisible = true;
        lazyLoad();
    }

    public void showContent() {
        getLoadView().showContent();
    }

    public void showError() {
        loadView.showError();
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        getLoadView().showEmpty();
    }

    public void showNetworkError() {
        getLoadView().showNetError();
    }

    public void showLoading() {
        loadView.showLoading();
    }

    /**
     * 是否可见
     *
     * @return true可见，false不可见
     */
    public boolean isUserVisible() {
        return userVisible;
    }

    /**
     * 是否已经初始化完成
     *
     * @return true完成，false未完成
     */
    public boolean isPrepared() {
        return isPrepared;
    }

    public void lazyLoad() {
        // Example: in a pager, setUserVisibleHint(true) can arrive before onCreateView. This call
        // then returns early, and the lazyLoad at the end of onCreateView loads the data.
        if (!isPrepared() || !isUserVisible()) {
            return;
        }
        // 只在首次或需要重新加载时加载数据
        if (needLoad || firstLoad) {
            // Both flags are cleared before initData, so a setNeedLoad(true) made inside initData
            // causes one more load on the next visible call.
            needLoad = false;
            firstLoad = false;
            initData();
        }
    }

    public void onRefresh() {
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    public StateLayout getLoadView() {
        return loadView;
    }

    // 多次onCreateView多次setOnRefreshListener
    public StateLayout.OnRefreshListener refreshListener = new LoadViewRefreshListener(this);
    public StateLayout loadView;
    public boolean lazyEnabled = true;

    public String getTitle() {
        // Never returns null; a null or empty title gives an empty string.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // readArguments is skipped when the arguments are null or empty.
        if (bundle != null && bundle.size() > 0) {
            readArguments(bundle);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstLoad = true;
        View contentView;
        if (isLoadViewEnabled()) {
            loadView = new StateLayout(getContext());
            loadView.setOnRefreshListener(refreshListener);
            loadView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View view = createContentView(inflater, loadView, savedInstanceState);
            loadView.addView(view);
            loadView.showLoading();
            contentView = loadView;//返回loadView
        } else {
            contentView = createContentView(inflater, container, savedInstanceState);
        }
        // Set only after the view is built, so the initData reached from the following lazyLoad
        // can use it.
        isPrepared = true;
        lazyLoad();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoad from calling initData until a new view is created.
        isPrepared = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super instead of using the argument, so the state stored by the
        // base class decides.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
