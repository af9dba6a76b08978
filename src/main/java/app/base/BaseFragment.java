/*
 * Base fragment that loads its data lazily. initData runs only once the view exists and the
 * fragment is visible, with visibility coming from setUserVisibleHint or from show and hide
 * through onHiddenChanged. It runs again after setPendingLoad(true) or when the view is recreated.
 * Subclasses may wrap their content in a StateLayout whose states the helper methods switch, and
 * whose refresh requests reach onRefreshData. Event types listed by collectEvents get a receiver
 * that is registered while the view lives and delivers to onEvent.
 */
package app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eventbus.EventRegistry;
import app.event.EventSubscriber;
import app.fragment.SupportFragment;
import app.listener.BaseListener;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.saturn.core.ui.LoadingDialog;
import cn.callalin.drunkremind.android.lib.utils.event.Event;
import cn.callalin.drunkremind.android.lib.utils.event.EventBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends SupportFragment implements BaseListener, EventSubscriber {

    public LoadingDialog loadingDialog;
    public String title;
    public StateLayout loadView;
    public boolean userVisible;
    public boolean isPrepared;
    /**
     * Counters set together by setPendingCount and decremented by finishLoading to decide between
     * the content and error states.
     */
    public int pendingLoads;
    public int pendingRefreshes;
    public boolean firstLoad = true;
    public boolean pendingLoad = false;
    public boolean allowRefresh = true;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    /** The page's name in the statistics. */
    public String getStatName() {
        // Defaults to the simple class name, so an anonymous subclass gives an empty name unless
        // it overrides this.
        return getClass().getSimpleName();
    }

    public void initArguments(Bundle data) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 有些参数从 bundle 里取
        Bundle data = getArguments();
        if (data != null && data.size() > 0) {
            initArguments(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on each view creation, so a recreated view calls initData again once visible.
        firstLoad = true;
        View realContent;
        View content;
        // Only in this branch is loadView created; otherwise it stays null, and showContent,
        // showError, finishLoading and the other state helpers must not be called.
        if (hasStateLayout()) {
            loadView = new StateLayout(getContext());
            loadView.setOnRefreshListener(refreshListener);
            loadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            realContent = createContentView(inflater, loadView, savedInstanceState);
            loadView.addView(realContent);
            // The layout starts in its loading state until a subclass switches it to content,
            // error or empty.
            loadView.showLoading();
            content = loadView;
        } else {
            content = createContentView(inflater, container, savedInstanceState);
        }
        // Set before tryInitData, so a fragment that is already visible loads right here rather
        // than waiting for a visibility change.
        isPrepared = true;
        tryInitData();

        // 处理事件
        List<Class<? extends Event>> classes = new ArrayList<>();
        collectEvents(classes);
        // A receiver is registered only when the subclass lists at least one event type;
        // onDestroyView unregisters it on the application context.
        if (classes.size() > 0) {
            eventReceiver = new FragmentEventReceiver(this);
            EventRegistry.register(CallalinConfig.getContext(), eventReceiver, classes.toArray(new Class[classes.size()]));
        }

        return content;
    }

    /**
     * Release views, called from onDestroyView
     */
    public void releaseView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseView();

        // Cleared so that visibility changes after the view is gone do not call initData.
        isPrepared = false;

        if (eventReceiver != null) {
            EventRegistry.unregister(CallalinConfig.getContext(), eventReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments shown or hidden by transactions, while setUserVisibleHint covers
        // fragments whose visibility is set through that hint.
        if (!hidden) {
            markVisible();
        } else {
            markHidden();
        }
    }

    public EventBroadcastReceiver eventReceiver;

    @Override
    public void collectEvents(List<Class<? extends Event>> classes) {
        // do nothing
    }

    /**
     * 当事件被广播至此 Fragment 时被触发
     *
     * @param event 被广播的事件
     */
    @Override
    public <E extends Event> void onEvent(E event) {
        // do nothing
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public EventBroadcastReceiver getEventReceiver() {
        return eventReceiver;
    }

    public void onEnterBackground() {
        // do nothing
    }

    /**
     * StateLayout 请求刷新时调用
     */
    public void onRefreshData() {
        // do nothing
    }

    public StateLayout.OnRefreshListener refreshListener = new FragmentRefreshListener(this);

    public void markHidden() {
        userVisible = false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            markVisible();
        } else {
            markHidden();
        }
    }

    public void markVisible() {
        userVisible = true;
        tryInitData();
    }

    public void showDefaultLoading() {
        showLoadingDialog("正在加载");
    }

    public void showLoadingDialog(String message) {
        // Skipped when the activity is gone or finishing; the dialog is created on first use and
        // reused afterwards.
        if (isFinished()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoading(message);
    }

    public void updateLoading(String message) {
        if (isFinished()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.updateMessage(message);
        }
    }

    public void dismissLoading() {
        // Unlike showLoadingDialog, this only checks that the activity is attached, so a dialog
        // can still be dismissed while the activity finishes.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingView() {
        getLoadView().showLoading();
    }

    public void showContent() {
        getLoadView().showContent();
    }

    public void showError() {
        getLoadView().showError();
    }

    public void showNetError() {
        getLoadView().showNetError();
    }

    public void showEmpty() {
        getLoadView().showEmpty();
    }

    public StateLayout getLoadView() {
        return loadView;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public boolean isPrepared() {
        return isPrepared;
    }


    public boolean isFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Example: a view is created while the fragment is hidden, so isPrepared is true but
     * userVisible is false and nothing runs; markVisible later sets userVisible, firstLoad is
     * still true, and initData runs once with both flags cleared.
     */
    public void tryInitData() {
        if (isPrepared() && isUserVisible()) {
            if (pendingLoad || firstLoad) {
                pendingLoad = false;
                firstLoad = false;
                initData();
            }
        }
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    public boolean hasStateLayout() {
        return false;
    }

    /**
     * Both counters start at count; finishLoading then counts them down.
     */
    public void setPendingCount(int count) {
        this.pendingLoads = count;
        this.pendingRefreshes = count;
    }

    /**
     * Each call counts one finished load, and only calls passing true count down pendingRefreshes.
     * After setPendingCount(2), calls (true, true) end with both at 0 and show content, while
     * (true, false) leave pendingRefreshes at 1 and show the error state.
     */
    public void finishLoading(boolean refresh) {
        if (refresh) {
            pendingRefreshes--;
        }
        pendingLoads--;
        if (pendingLoads <= 0) {
            pendingLoads = 0;
            if (pendingRefreshes <= 0) {
                // 加载成功
                getLoadView().showContent();
                pendingRefreshes = 0;
            } else {
                // 有错误出来是加载错误
                getLoadView().showError();
            }
        }
    }
}
