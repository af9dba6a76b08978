/*
 * Base for async-loading list fragments over BaseModel items. It keeps the superclass
 * start-loading step and reports the hosting BaseTitleActivity's stat name when there is one, else
 * the superclass's name.
 */
package cn.callalin.android.mars.core.refactor.fragment;

import android.support.v4.app.FragmentActivity;

import asyncload.AsyncLoadListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class MarsAsyncLoadListFragment<M extends BaseModel> extends AsyncLoadListFragment<M> {

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }

    @Override
    public String getStatName() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseTitleActivity) {
            return ((BaseTitleActivity) activity).getStatName();
        }
        return super.getStatName();
    }
}
