/*
 * Fetches a page of student exam scores through getPagedData and returns PageModuleData of
 * ExamAchievementItem. limit and page come from the constructor and can be changed with the
 * setters before the next call.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.ExamAchievementItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class CoachStudentStudentScoreListApi extends MarsBaseRequestApi {
    private int limit;
    private int page;

    /**
     * The constructor takes limit before page, while the photo and group list classes take page
     * first.
     */
    public CoachStudentStudentScoreListApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    public PageModuleData<ExamAchievementItem> listStudentScores() throws InternalException, ApiException, HttpException {
        // The query is built by concatenation, so limit 10 and page 3 give
        // student-score-list.htm?limit=10&page=3.
        return getPagedData("/api/open/v3/admin/coach-student/student-score-list.htm?limit=" + limit + "&page=" + page, ExamAchievementItem.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listStudentScores();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
