package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.api.CoachStudentStudentScoreListApi;
import cn.callalin.android.mars.api.pojo.ExamAchievementItem;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.ExamAchievementManager;
import cn.callalin.android.mars.ui.ExamAchievementUI;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;

/**
 * Asks the server for one page of the students' scores and hands it to the screen, unless the
 * screen is finishing.
 */
public class ExamAchievementManagerImpl implements ExamAchievementManager {
    private final ExamAchievementUI achievementUI;

    public ExamAchievementManagerImpl(ExamAchievementUI achievementUI) {
        this.achievementUI = achievementUI;
    }

    @Override
    public void loadAchievements(int pageSize, int page) {
        ApiExecutor.execute(new LoadAchievementsApiContext(this, pageSize, page));
    }

    private static class LoadAchievementsApiContext extends MarsBaseApiContext<ExamAchievementManagerImpl, PageModuleData<ExamAchievementItem>> {
        private final int pageSize;
        private final int page;

        LoadAchievementsApiContext(ExamAchievementManagerImpl manager, int pageSize, int page) {
            super(manager);
            this.pageSize = pageSize;
            this.page = page;
        }

        @Override
        public PageModuleData<ExamAchievementItem> request() throws Exception {
            return new CoachStudentStudentScoreListApi(pageSize, page).listStudentScores();
        }

        @Override
        public void onApiSuccess(PageModuleData<ExamAchievementItem> result) {
            ExamAchievementManagerImpl manager = get();
            if (manager != null && !manager.achievementUI.isFinishing()) {
                manager.achievementUI.onAchievementsLoaded(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            ExamAchievementManagerImpl manager = get();
            if (manager != null && !manager.achievementUI.isFinishing()) {
                manager.achievementUI.onLoadFailed(page == LoadMoreListView.FIRST_PAGE);
            }
        }
    }
}
