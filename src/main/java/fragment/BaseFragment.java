package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: 由 {@link #getLayoutResId()} 生成内容视图, 然后交给 {@link #onInflated(View, Bundle)}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * {@link #onCreateView} 生成的内容视图.
     */
    public View contentView;

    /** The content view under the name older pages read. */
    protected View rootView;

    /**
     * 内容视图已经生成, 在 {@link #onDestroyView()} 之后恢复为 {@code false}.
     */
    public boolean viewCreated;

    /**
     * {@link #onDestroy()} 之后为 {@code true}.
     */
    public boolean destroyed;

    /** The content layout; pages that make their view in their own onCreateView have none. */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 内容视图生成之后调用.
     */
    protected void onInflated(View view, Bundle savedInstanceState) {
    }

    /**
     * 宿主 Activity 收到新的 Intent 时, 由它转交.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * 统计用的页面名称.
     */
    public String getStatName() {
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutResId(), container, false);
        rootView = contentView;
        viewCreated = true;
        onInflated(contentView, savedInstanceState);
        return contentView;
    }

    /** The content view from its inflation on, so that onInflated finds its views in it too. */
    @Nullable
    @Override
    public View getView() {
        View view = super.getView();
        return view != null || !viewCreated ? view : contentView;
    }

    /** The content view, or IllegalStateException before it exists. */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet");
        }
        return view;
    }

    /**
     * A key that the host page passes on; a fragment takes none unless it says so.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) requireView().findViewById(id);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }
}
