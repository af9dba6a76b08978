/*
 * UI callbacks for the price offer screen: template loaded or empty, template and submit errors,
 * submit success and dismissal of progress.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface OfferPriceUI extends BaseUI {
    void showOfferTemplate(OfferTemplateInfo templateInfo);

    void showTemplateError(Exception e);

    void showSubmitError(Exception e);

    void dismissProgress();

    void onTemplateEmpty();

    void onSubmitSuccess();
}
