/*
 * Builds a screen in a fixed order. onCreate reads the intent extras and any data URI into the
 * subclass, asks isValidLaunch, runs the parent onCreate, inflates the base layout and, unless
 * hasToolbar says no, adds a toolbar as the action bar. setupContent then inflates the subclass
 * layout, optionally inside a StateLayout, and either finishes a rejected launch or calls
 * initViews followed by initData. A lazily built StateLayout and LoadingDialog show the loading,
 * content and error states, and loadingCount and blockingLoadingCount decide which state shows
 * once a batch of loads ends. Event types named in collectEventTypes get a receiver, registered in
 * onCreate and unregistered in onDestroy.
 */
package cn.callalin.drunkremind.android.lib.base;

import app.base.ActivityEventReceiver;
import app.base.ActivityRefreshListener;
import app.base.ExitClickListener;

import app.listener.BaseListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.utils.event.Event;
import cn.callalin.drunkremind.android.lib.utils.event.EventBroadcastReceiver;
import cn.callalin.drunkremind.android.lib.widget.toolbar.CustomToolBar;

import handler.EventHandler;

import eventbus.EventRegistry;
import eventbus.EventSubscriber;

import cn.callalin.android.saturn.core.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用BaseActivity
 */
public abstract class BaseActivity extends OptimusActivity implements BaseListener, EventSubscriber, EventHandler {
    /**
     * Created in the constructor and handed to every StateLayout this class builds, whether in
     * setupContent or in getLoadView.
     */
    public StateLayout.OnRefreshListener refreshListener;
    /**
     * Built in setupContent when useStateLayout is true; otherwise getLoadView builds one on first
     * use without adding it to any container here.
     */
    public StateLayout loadView;
    public LoadingDialog loadingDialog;
    public EventBroadcastReceiver eventReceiver;
    /**
     * Set through requestFinish when isValidLaunch returns false; setupContent reads it to finish
     * before initViews and initData run.
     */
    public boolean finishRequested;

    public boolean toolbarEnabled;
    /** Set by the toolbar's back button just before it calls onBackPressed. */
    public boolean backClicked;
    public ViewGroup topBarContainer;
    public View topBarDivider;
    public Toolbar toolbar;
    public ViewGroup contentContainer;

    /**
     * 标记当前正在加载数据数量;
     */
    public int loadingCount;
    /**
     * Counts down only on finishLoading(true); see finishLoading for how the two counters pick the
     * final state.
     */
    public int blockingLoadingCount;

    public BaseActivity() {
        this.finishRequested = false;
        this.toolbarEnabled = false;
        this.refreshListener = new ActivityRefreshListener(this);
    }

    /**
     * 创建当前Activity默认的ToolBar
     */
    public Toolbar createToolbar() {
        return new CustomToolBar(this);
    }

    public boolean hasToolbar() {
        return Boolean.TRUE;
    }

    // ----- state - start -----
    public void showLoading2() {
        getLoadView().showLoading();
    }

    public void requestFinish() {
        this.finishRequested = Boolean.TRUE;
    }

    public void showContent() {
        getLoadView().showContent();
    }

    public void showNetError() {
        getLoadView().showNetError();
    }

    /**
     * Sets both counters to the number of loads about to start, so each later finishLoading call
     * counts one of them off.
     */
    public void setLoadingCount(int size) {
        loadingCount = size;
        blockingLoadingCount = size;
    }

    public void updateLoadingMessage(String message) {
        // Dialog work is skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.updateMessage(message);
        }
    }

    public void showEmpty() {
        getLoadView().showContent();
    }

    public void showNetworkError() {
        getLoadView().showNetError();
    }

    public void showError() {
        getLoadView().showError();
    }

    /**
     * Each call ends one load, and passing true also lowers blockingLoadingCount. When
     * loadingCount reaches zero, content shows if blockingLoadingCount has also reached zero;
     * otherwise the network-error state shows. Example: after setLoadingCount(2),
     * finishLoading(true) then finishLoading(false) leaves loadingCount at 0 and
     * blockingLoadingCount at 1, so showNetworkError runs; two true calls leave both at 0, so
     * showEmpty runs.
     */
    public void finishLoading(boolean showError) {
        if (showError) {
            blockingLoadingCount--;
        }
        loadingCount--;
        if (loadingCount <= 0) {
            // Clamped so that extra calls beyond the set count do not drive it negative.
            loadingCount = 0;
            if (blockingLoadingCount <= 0) {
                showEmpty();
                blockingLoadingCount = 0;
            } else {
                showNetworkError();
            }
        }
    }

    public void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(String text) {
        if (isFinishing()) {
            return;
        }
        // One dialog instance is reused; a later call only passes the new text to showLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading(text);
    }

    public StateLayout getLoadView() {
        // Built lazily and wired to the same refresh listener as the one from setupContent.
        if (loadView == null) {
            loadView = new StateLayout(this);
            loadView.setOnRefreshListener(refreshListener);
        }
        return loadView;
    }

    public void showLoadingView() {
        getLoadView().showLoading();
    }

    public void showContentView() {
        getLoadView().showContent();
    }

    public void showEmptyView() {
        getLoadView().showEmpty();
    }

    public void showErrorView() {
        getLoadView().showError();
    }

    public void showNetErrorView() {
        getLoadView().showNetError();
    }

    /** Shows or ends a pull-to-refresh; the screens of this base have none. */
    public void setRefreshing(boolean refresh) {
    }

    /** Whether the toolbar's navigation button leaves the screen. */
    public boolean hasBackAction() {
        return Boolean.TRUE;
    }

    public boolean isFinished() {
        return isFinishing();
    }
    // ----- state - end -----

    public void setupContent(Bundle savedInstanceState) {
        //1.添加子布局 ;
        int layoutId = this.getLayoutId();
        // A layout id of zero or less adds no content, yet the title, the finish check and
        // initialisation still run.
        if (layoutId > 0) {
            if (useStateLayout()) {
                loadView = new StateLayout(this);
                loadView.setOnRefreshListener(refreshListener);
                // The StateLayout fills the content container and wraps the subclass view; that
                // view is inflated against the StateLayout for its layout params but attached by
                // the explicit addView.
                contentContainer.addView(loadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View view = LayoutInflater.from(this).inflate(layoutId, loadView, false);
                loadView.addView(view);
                // Starts in the loading state; the subclass must switch it to content or an error
                // once data arrives.
                loadView.showLoading();
            } else {
                // With a null parent the layout's root params are dropped, so MATCH_PARENT is
                // given when the view is added.
                View view = LayoutInflater.from(this).inflate(layoutId, null, false);
                contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // Runs before the finish check, so a rejected launch still gets its title.
        setTitle(getStatName());
        //2.是否直接销毁;
        if (finishRequested) {
            finish();
            return;
        }
        //3.如果一切正常,可以继续使用;进行正常初始化;
        initViews(savedInstanceState);
        this.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // parseExtras runs only for a non-empty bundle, so subclass fields need usable
            // defaults when no extras arrive.
            if (bundle != null && bundle.size() > 0) {
                this.parseExtras(bundle);
            }
            if (intent.getData() != null) {
                this.handleUri(intent.getData());
            }

        }
        // Checked after parseExtras and handleUri so the subclass can judge the parsed values; the
        // finish itself is deferred to setupContent.
        if (this.isValidLaunch() == Boolean.FALSE) {
            requestFinish();
        }

        // The parent onCreate runs only after the extras and the URI are parsed, so subclass
        // fields are set before any view exists.
        super.onCreate(savedInstanceState);

        // The base layout supplies the content container, the top bar container and the divider
        // looked up below.
        setContentView(R.layout.optimus__base_activity);
        this.contentContainer = findViewById(R.id.activity_content);

        this.topBarContainer = findViewById(R.id.top_bar_container);
        this.topBarDivider = findViewById(R.id.top_bar_divider);

        if (this.hasToolbar()) {
            toolbar = createToolbar();
            // A createToolbar override may return null, which leaves no toolbar and no support
            // action bar.
            if (toolbar != null) {
                this.topBarContainer.addView(toolbar);
                // The divider is only made visible together with a toolbar.
                if (showTopBarDivider()) {
                    this.topBarDivider.setVisibility(View.VISIBLE);
                }
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new ExitClickListener(this));
            }
        }
        this.setupContent(savedInstanceState);
        ArrayList<Class<? extends Event>> eventTypes = new ArrayList();
        // A receiver is created and registered only when the subclass names at least one event
        // type; otherwise onDestroy has nothing to unregister.
        this.collectEventTypes(eventTypes);
        if (eventTypes.size() > 0) {
            this.eventReceiver = new ActivityEventReceiver(this);
            EventRegistry.register(this, eventReceiver, eventTypes.toArray(new Class[eventTypes.size()]));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.eventReceiver != null) {
            EventRegistry.unregister(this, eventReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /** Asked for by the StateLayout's retry: loads the data again. */
    public void onRefreshData() {
        initData();
    }

    public void showDefaultLoadingDialog() {
        this.showLoadingDialog("正在加载");
    }

    public void onBeforeInit() {

    }

    @Override
    public void collectEventTypes(List<Class<? extends Event>> eventTypes) {

    }

    public boolean useStateLayout() {
        return Boolean.FALSE;
    }

    public boolean showTopBarDivider() {
        return Boolean.TRUE;
    }

    /**
     * The layout that setupContent inflates into the content container.
     */
    public abstract int getLayoutId();

    /**
     * Receives the intent extras before super.onCreate, so no view is available yet.
     */
    public abstract void parseExtras(Bundle param1);

    /**
     * Called after the layout is inflated, and only for a launch that was not rejected.
     */
    public abstract void initViews(Bundle param1);

    /**
     * Called after initViews and again by onRefreshData.
     */
    public abstract void initData();

    /**
     * Returning false makes onCreate request a finish, which setupContent carries out.
     */
    public boolean isValidLaunch() {
        return Boolean.TRUE;
    }

    @Override
    public void handleUri(Uri Uri) {

    }

    @Override
    public <E extends Event> void onEvent(E event) {

    }
}
