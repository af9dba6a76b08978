/*
 * Callbacks for a paged student list: a first page replaces the list and later pages append to it.
 * Names are shown separately, and loading, empty, error and refresh-done states are signalled.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

import java.util.List;

public interface StudentListUI extends BaseUI {
    void showStudentList(PageModuleData<StudentItem> pageModuleData);
    void showStudentNames(List<String> dataList);
    void showMoreStudents(PageModuleData<StudentItem> pageModuleData);
    void showLoading();
    void hideLoading();
    void showEmptyView();
    void showErrorView();
    void onRefreshComplete();
}
