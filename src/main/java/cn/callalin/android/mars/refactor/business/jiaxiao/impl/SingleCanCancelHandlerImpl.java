/*
 * Allows at most one selected view, and binding the selected view again clears the selection.
 * bindItem notifies listeners on each change. initView moves the selection without notifying.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.impl;

import android.view.View;

import cn.callalin.android.mars.refactor.business.jiaxiao.SelectHandler;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.SelectViewModel;

public class SingleCanCancelHandlerImpl extends SelectHandler {

    private View selectedView;

    @Override
    public void bindItem(View view, int position) {
        // Views are compared by reference, so only the exact selected view instance cancels the
        // selection.
        if (view == selectedView) {
            deselectView(view, position);
        } else {
            selectView(view, position);
        }
    }

    @Override
    public void initView(View view) {
        if (view != null) {
            // Any earlier selection is unmarked first, so only one view carries the selected
            // state.
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            view.setSelected(true);
            selectedView = view;
        }
    }

    private void deselectView(View view, int position) {
        // Here view and selectedView are the same instance, so clearing the field leaves nothing
        // selected.
        selectedView.setSelected(false);
        selectedView = null;
        notifySelected(new SelectViewModel(view, position, false));
    }

    private void selectView(View view, int position) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;
        notifySelected(new SelectViewModel(view, position, true));
    }
}
