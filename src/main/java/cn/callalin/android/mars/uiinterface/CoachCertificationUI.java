/*
 * Screen callbacks for coach certification: show the fetched info, toggle a progress indicator,
 * and report either success or that no info exists.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.CoachCertificationInfo;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface CoachCertificationUI extends BaseUI {
    void showCertificationInfo(CoachCertificationInfo coachCertificationInfo);
    void showProgress();
    void hideProgress();
    void onCertificationSuccess();
    void onInfoEmpty();
}
