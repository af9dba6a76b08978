/*
 * Base fragment that inflates the subclass's layout as its root view and lets subclasses look up
 * child views from it. findViewById works only after onCreateView has set rootView, and goBack
 * does nothing unless overridden.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;

public abstract class JiakaoBaseFragment extends BaseFragment {
    protected View rootView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    protected View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    public void goBack() {

    }
}
