/*
 * Callbacks for a school list screen: show the fetched simple school entries, or an empty state
 * instead.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

import java.util.List;

public interface DriveSchoolUI extends BaseUI {
    void showDriveSchools(List<SchoolSimpleInfo> itemList);
    void showSchoolEmpty();
}
