/*
 * Declares the view callbacks for a driving-school list: a loading state, then the schools to
 * show.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

import java.util.List;

public interface DriveSchoolUI extends BaseUI {
    void showLoading();
    void showSchools(List<SchoolSimpleInfo> schools);
}
