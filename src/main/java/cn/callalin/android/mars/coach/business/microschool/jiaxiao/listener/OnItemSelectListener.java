/*
 * Single-method callback that hands a chosen SelectViewModel item to whoever implements it.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel;

public interface OnItemSelectListener {

    void onItemSelect(SelectViewModel item);
}
