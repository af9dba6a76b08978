package fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.ViewStub;

import cn.callalin.android.framework.core.R;

/**
 * 懒加载数据的 Fragment 基类.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * 保存 {@link #allowLoad} 状态的 key.
     *
     * @see #setAllowLoad(boolean)
     * @see #onActivityCreated(Bundle)
     * @see #onSaveInstanceState(Bundle)
     */
    public static final String ALLOW_LOAD_KEY = "allow-load";

    /**
     * 内容布局中的 {@link ViewStub}.
     *
     * @see #inflateStub(Bundle)
     */
    public ViewStub viewStub = null;

    /**
     * 是否允许加载<br>
     * 可设置为{@code false}, 关闭数据的懒加载
     *
     * @see #setAllowLoad(boolean)
     * @see #onActivityCreated(Bundle)
     * @see #onSaveInstanceState(Bundle)
     */
    public boolean allowLoad = true;

    /**
     * 是否已经调用过 {@link #inflateStub(Bundle)}
     */
    public boolean initialized = false;

    /**
     * 是否已经开始加载数据
     *
     * @see #onStartLoading()
     * @see #allowLoad
     */
    public boolean loaded = false;

    /**
     * {@link #onActivityCreated(Bundle)} 收到的状态, 传给 {@link #inflateStub(Bundle)}
     */
    public Bundle savedState = null;

    /**
     * 是否允许加载
     *
     * @return {@code true} 允许加载并且 Fragment 已经依附在 Activity 上了
     * @see #allowLoad
     */
    public final boolean canLoad() {
        return allowLoad && isAdded();
    }

    /**
     * Ready needs both a created content view and attachment; lazyLoad and onActivityCreated do
     * nothing otherwise.
     */
    public boolean isReady() {
        return viewCreated && isAdded();
    }

    /**
     * Unlike LoadRunnable, this neither checks loaded nor inflates the stub, so every call loads
     * again. Overrides must call super.
     */
    @CallSuper
    public void lazyLoad() {
        if (!isReady()) {
            return;
        }
        // 懒加载之前的操作
        onBeforeLoad();
        // onBeforeLoad has already run even when loading is blocked; loaded stays false.
        if (!allowLoad) {
            return;
        }
        loaded = true;
        onStartLoading();
    }

    /**
     * 懒加载数据延迟加载
     *
     * @param allowLoad {@link #allowLoad}
     * @see #lazyLoad()
     */
    public final void setAllowLoad(boolean allowLoad) {
        this.allowLoad = allowLoad;
        // Only an enable before the first load, with the view created, starts loading. Enabling
        // after loading does nothing, and disabling never cancels.
        if (allowLoad && !loaded && viewCreated) {
            // 这里防止出现界面显示后，才设置允许加载的情况
            ensureInflated();
            // 懒加载数据
            lazyLoad();
        }
    }

    /**
     * 初始化 {@link #viewStub}
     *
     * @see #initialized
     * @see #setInitialized(LazyLoadFragment, boolean)
     * @see #inflateStub(Bundle)
     */
    private void ensureInflated() {
        // Guards against inflating twice, since ViewStub.inflate fails once the stub has left its
        // parent; LoadRunnable sets the same flag.
        if (!initialized) {
            initialized = true;
            inflateStub(savedState);
        }
    }

    // 供同包的 LoadRunnable 读写状态
    public static boolean isInitialized(LazyLoadFragment fragment) {
        return fragment.initialized;
    }

    public static boolean isAllowLoad(LazyLoadFragment fragment) {
        return fragment.allowLoad;
    }

    public static Bundle getSavedState(LazyLoadFragment fragment) {
        return fragment.savedState;
    }

    public static boolean isLoaded(LazyLoadFragment fragment) {
        return fragment.loaded;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setInitialized(LazyLoadFragment fragment, boolean initialized) {
        fragment.initialized = initialized;
        return initialized;
    }

    public static boolean setLoaded(LazyLoadFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
        return loaded;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for inflateStub, which may run later from setAllowLoad or LoadRunnable.
        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            // Restores the flag written by onSaveInstanceState, replacing any value set before
            // this call.
            allowLoad = savedInstanceState.getBoolean(ALLOW_LOAD_KEY);
        }
        // Posting defers the load until the content view's queue runs, after this lifecycle call
        // returns.
        if (!isReady()) {
            return;
        }

        // 投递到内容视图的消息队列中再执行加载
        contentView.post(new LoadRunnable(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ALLOW_LOAD_KEY, allowLoad);
    }

    /**
     * 加载内部的 Stub 布局.
     *
     * @param savedInstanceState 保存的状态，可能为 {@code null}
     */
    public void inflateStub(Bundle savedInstanceState) {
        // A missing stub is skipped without error.
        viewStub = contentView.findViewById(R.id.view_stub);
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    /**
     * 懒加载之前的操作
     */
    public void onBeforeLoad() {
    }

    /**
     * 开始加载数据
     */
    public abstract void onStartLoading();

}
