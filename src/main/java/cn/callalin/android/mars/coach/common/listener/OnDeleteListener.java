/*
 * Callback that receives the BaseModel to act on when a delete occurs.
 */
package cn.callalin.android.mars.coach.common.listener;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface OnDeleteListener {
    void onDelete(BaseModel baseModel);
}
