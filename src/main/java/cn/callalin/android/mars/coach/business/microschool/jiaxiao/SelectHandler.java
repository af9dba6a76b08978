/*
 * Base for selection behaviours on list item views. Subclasses prepare a view and bind each
 * position, then call notifyItemSelected to report a choice to a listener supplied from outside.
 * It also holds an optional extra view for subclasses to use.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnItemSelectListener;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel;

public abstract class SelectHandler {
    public OnItemSelectListener itemSelectListener;
    public View moreSelectView;

    public void setMoreSelectView(View view) {
        this.moreSelectView = view;
    }

    public abstract void initView(View itemView);

    public abstract void bindItemView(View itemView, int position);

    // 回调通知
    public void notifyItemSelected(SelectViewModel item) {
        // A missing listener or a null item makes the call a no-op, with no error.
        if(itemSelectListener != null && item != null) {
            itemSelectListener.onItemSelect(item);
        }
    }


    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }



}
