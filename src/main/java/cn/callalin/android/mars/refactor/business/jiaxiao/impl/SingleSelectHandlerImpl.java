/*
 * Keeps exactly one view selected once one has been chosen; binding another view moves the
 * selection and notifies listeners. Binding the selected view again does nothing. initView moves
 * the selection without notifying.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.impl;

import android.view.View;

import cn.callalin.android.mars.refactor.business.jiaxiao.SelectHandler;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.SelectViewModel;

public class SingleSelectHandlerImpl extends SelectHandler {

    private View selectedView;

    @Override
    public void bindItem(View view, int position) {
        // skip the already selected view, unless it is moreSelectView
        if (view != selectedView || view == moreSelectView) {
            // The previous view is unmarked before the new one is marked, so at most one view
            // carries the selected state.
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            view.setSelected(true);
            selectedView = view;
            notifySelected(new SelectViewModel(view, position, true));
        }
    }

    @Override
    public void initView(View view) {
        // Initialising with the view that is already selected, or with null, changes nothing; no
        // listener is notified in either case.
        if (view != null && view != selectedView) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            view.setSelected(true);
            selectedView = view;
        }
    }
}
