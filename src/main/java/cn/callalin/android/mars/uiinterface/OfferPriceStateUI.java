/*
 * UI callbacks for an offer's price state: nested Entity lists plus offer info on success, or the
 * exception on failure.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.UserOfferViewOfferInfo;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.manager.vo.Entity;

import java.util.List;

public interface OfferPriceStateUI extends BaseUI {
    void showOfferState(List<List<Entity>> entities, UserOfferViewOfferInfo offerInfo);

    void showStateError(Exception e);
}
