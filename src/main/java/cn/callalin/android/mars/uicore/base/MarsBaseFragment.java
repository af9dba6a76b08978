/*
 * Base fragment that builds its root view and then runs a fixed setup sequence: arguments,
 * beforeViews, initViews, initData, afterViews. Subclasses supply the layout and those steps.
 * findViewById searches the root view, so it works only after onCreateView has set that view.
 */
package cn.callalin.android.mars.uicore.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

import java.lang.reflect.Field;

public abstract class MarsBaseFragment extends BaseFragment implements MarsBaseAction, BaseUI {
    protected View rootView;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // A positive getLayoutResourceId wins over getLayoutId, which lets a subclass wrap its
            // own layout in a shared shell; the default of 0 uses getLayoutId directly.
            rootView = inflater.inflate(getLayoutResourceId() > 0 ? getLayoutResourceId() : getLayoutId(), container, false);
        }
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
        beforeViews();
        initViews();
        initData();
        afterViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the support library's child fragment manager after detaching
        try {
            // The field is looked up by its private name in the support Fragment class, so a
            // library version without it throws here, and the RuntimeException ends the detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return 0;
    }

    @Override
    public void beforeViews() {
    }

    protected View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    public boolean isFinishing() {
        // A fragment with no activity counts as finishing.
        return getActivity() == null || getActivity().isFinishing();
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
