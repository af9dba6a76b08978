package cn.callalin.android.mars.ui;

import cn.callalin.android.mars.api.pojo.ExamAchievementItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * The students' mock exam results list: a page arrived, or loading failed (hasMore true for the
 * first page, which the whole screen reports; false for a later one, which the list's footer
 * reports).
 */
public interface ExamAchievementUI extends BaseUI {
    void onAchievementsLoaded(PageModuleData<ExamAchievementItem> result);

    void onLoadFailed(boolean hasMore);
}
