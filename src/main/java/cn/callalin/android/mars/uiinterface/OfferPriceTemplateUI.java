/*
 * Callbacks for an offer price template screen: show a loaded template, confirm a save, and report
 * load and save errors separately.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface OfferPriceTemplateUI extends BaseUI {

    void showOfferTemplate(OfferTemplateInfo item);
    void onTemplateSaved();
    void onTemplateLoadError(Exception e);
    void onTemplateSaveError(Exception e);

}
