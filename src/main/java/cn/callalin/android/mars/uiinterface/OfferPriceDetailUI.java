/*
 * UI callbacks for an offer's price detail: nested Entity lists plus offer info on success, or the
 * exception on failure.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.UserOfferViewOfferInfo;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.manager.vo.Entity;

import java.util.List;

public interface OfferPriceDetailUI extends BaseUI {
    void showOfferDetail(List<List<Entity>> entities, UserOfferViewOfferInfo offerInfo);

    void showDetailError(Exception e);
}
