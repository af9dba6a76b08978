/*
 * Callbacks that show selling-point text lines together with an Exception, or report a load error
 * on its own.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

import java.util.List;

public interface SellingPointUI extends BaseUI {
    void showSellingPoints(List<CharSequence> dataList, Exception e);
    void onSellingPointsError(Exception e);
}
