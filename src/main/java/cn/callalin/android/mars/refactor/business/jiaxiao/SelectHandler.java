/*
 * Base for selection strategies. Subclasses set up and bind item views, then report a choice
 * through notifySelected, which forwards only when both a listener and a model exist.
 * moreSelectView is stored for subclasses.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao;

import android.view.View;

import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnItemSelectListener;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.SelectViewModel;

/**
 * 描述：
 * 1.负责选择项的初始化
 * 2.负责选择业务逻辑
 */
public abstract class SelectHandler {
    protected OnItemSelectListener itemSelectListener;
    protected View moreSelectView;

    public abstract void initView(View holderView);

    public abstract void bindItem(View holderView, int position);

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    protected void notifySelected(SelectViewModel selectViewModel) {
        if (null != itemSelectListener && null != selectViewModel)
            itemSelectListener.onItemSelected(selectViewModel);
    }

    public void setMoreSelectView(View moreSelectView) {
        this.moreSelectView = moreSelectView;
    }

}
