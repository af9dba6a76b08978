/*
 * Declares the view callbacks for a paged student list with filters: the filter labels, loading
 * shown and hidden, a first page or a further page appended, an empty state, a network error, and
 * the end of a refresh.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

import java.util.List;

public interface StudentListUI extends BaseUI {
    /**
     * 展示过滤项
     */
    void showFilterItems(List<String> filterItems);

    /**
     * 展示列表loading
     */
    void showLoading();

    /**
     * 隐藏列表loading
     */
    void hideLoading();

    /**
     * 展示学生列表
     */
    void showStudents(PageModuleData<StudentItem> studentPageModuleData);

    /**
     * 展示更多学生列表
     */
    void showMoreStudents(PageModuleData<StudentItem> studentPageModuleData);

    /**
     * 界面空状态
     */
    void showEmpty();

    /**
     * 刷新完成状态
     */
    void showRefreshDone();

    /**
     * 网络错误
     */
    void showNetworkError();
}
