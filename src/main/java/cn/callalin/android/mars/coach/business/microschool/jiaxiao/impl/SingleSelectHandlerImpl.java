/*
 * Keeps exactly one selected view once a view is set, with no way to clear it by clicking.
 * initView sets the selection without telling listeners, and bindItemView moves it and notifies.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.SelectHandler;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel;

public class SingleSelectHandlerImpl extends SelectHandler {
    public View selectedView;

    @Override
    public void initView(View view) {
        if (view != null && view != selectedView) {
            // 取消上一个
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            view.setSelected(true);
            selectedView = view;
        }
    }

    @Override
    public void bindItemView(View view, int position) {
        // A click on the already selected view does nothing, except for moreSelectView from
        // SelectHandler, which re-selects and notifies on each click.
        if (view == selectedView && view != moreSelectView) {  // 已被选中
            return;
        }
        // 取消上一个
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;
        notifyItemSelected(new SelectViewModel(view, position, true));
    }
}
