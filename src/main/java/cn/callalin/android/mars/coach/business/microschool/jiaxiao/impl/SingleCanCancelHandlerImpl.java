/*
 * Keeps at most one selected view, and clicking it again clears the selection. initView sets the
 * selection without telling listeners, while a click through bindItemView moves or clears the
 * selection and reports it with notifyItemSelected.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.SelectHandler;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel;

public class SingleCanCancelHandlerImpl extends SelectHandler {
    public View selectedView;

    @Override
    public void initView(View view) {
        if (view == null) {
            return;
        }
        // 取消上一个
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;
    }

    @Override
    public void bindItemView(View view, int position) {
        // Compared by reference: the same View instance deselects, and any other view replaces the
        // current one.
        if (view == selectedView) {
            deselectView(view, position);
        } else {
            selectView(view, position);
        }
    }

    // 选中
    private void selectView(View view, int position) {
        // 取消上一个
        if (selectedView != null) {
            // The previous view is cleared without its own notification; listeners get only the
            // event for the new view.
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;
        notifyItemSelected(new SelectViewModel(view, position, true));
    }

    // 取消选中
    private void deselectView(View view, int position) {
        selectedView.setSelected(false);
        // After this no view is selected until the next click or initView.
        selectedView = null;
        notifyItemSelected(new SelectViewModel(view, position, false));
    }
}
