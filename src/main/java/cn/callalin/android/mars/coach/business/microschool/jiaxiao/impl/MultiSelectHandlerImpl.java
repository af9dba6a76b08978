/*
 * Lets any number of item views be selected at once, keeping them in selectedViews. initView marks
 * a view as selected without telling listeners, while bindItemView toggles a view and reports each
 * change through notifyItemSelected.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.SelectHandler;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectHandlerImpl extends SelectHandler {
    public List<View> selectedViews = new ArrayList<>();

    @Override
    public void initView(View view) {
        if (view == null) {
            return;
        }
        view.setSelected(true);
        // 加入集合
        if (!selectedViews.contains(view)) {
            // The contains check keeps a view from being added twice when initView is called again
            // for it.
            selectedViews.add(view);
        }
    }

    @Override
    public void bindItemView(View view, int position) {
        if (selectedViews.contains(view)) {  // 取消操作
            deselect(view, position);
        } else {  // 选中操作
            select(view, position);
        }
    }

    // 选中
    private void select(View view, int position) {
        view.setSelected(true);
        // 加入集合
        selectedViews.add(view);
        notifyItemSelected(new SelectViewModel(view, position, true));
    }

    // 取消选中
    private void deselect(View view, int position) {
        view.setSelected(false);
        // The listener is notified before removal, so during the callback the view is still in
        // selectedViews.
        notifyItemSelected(new SelectViewModel(view, position, false));
        // 从集合中删除
        selectedViews.remove(view);
    }
}
