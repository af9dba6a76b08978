/*
 * Receives selling points as a CharSequence list, alongside a separate callback that takes only an
 * Exception.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

import java.util.List;

public interface SellingPointUI extends BaseUI {

    void onSellingPointsLoaded(List<CharSequence> points, Exception e);

    void onSellingPointsError(Exception e);

}
