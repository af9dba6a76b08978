/*
 * Fragment base that inflates the layout named by getLayoutId and keeps it in rootView for
 * findViewById lookups. onReloadData is an empty hook for subclasses.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;

public abstract class JiakaoBaseFragment extends BaseFragment {

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    protected abstract int getLayoutId();

    /**
     * Only usable after onCreateView, because rootView is null until then.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void onReloadData() {

    }
}
