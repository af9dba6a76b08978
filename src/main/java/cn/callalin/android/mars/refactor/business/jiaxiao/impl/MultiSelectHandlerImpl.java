/*
 * Keeps any number of item views selected at once, with each bindItem call flipping one view
 * between selected and unselected. Every flip updates the view's selected state and notifies
 * listeners with a SelectViewModel. initView marks a view selected without notifying, for setting
 * up the initial state.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.impl;

import android.view.View;

import cn.callalin.android.mars.refactor.business.jiaxiao.SelectHandler;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.SelectViewModel;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectHandlerImpl extends SelectHandler {

    /**
     * Membership in this list, checked by identity through equals, decides the toggle direction,
     * not the view's own isSelected flag.
     */
    private List<View> selectedViews = new ArrayList<>();

    @Override
    public void bindItem(View view, int position) {
        // toggle select state
        if (selectedViews.contains(view)) {
            deselectView(view, position);
        } else {
            selectView(view, position);
        }
    }

    @Override
    public void initView(View view) {
        // A null view is ignored, and the contains check keeps a view from being listed twice when
        // initialised again.
        if (view != null) {
            view.setSelected(true);
            if (!selectedViews.contains(view)) {
                selectedViews.add(view);
            }
        }
    }

    private void deselectView(View view, int position) {
        view.setSelected(false);
        // Listeners are notified before the view leaves the list, so during the callback it is
        // still counted as selected here.
        notifySelected(new SelectViewModel(view, position, false));
        if (selectedViews.contains(view)) {
            selectedViews.remove(view);
        }
    }

    private void selectView(View view, int position) {
        view.setSelected(true);
        selectedViews.add(view);
        notifySelected(new SelectViewModel(view, position, true));
    }
}
