/*
 * Requests one page of exam-plan students with a GET whose query carries limit, page and subject.
 * getPagedData then turns the response into a PageModuleData of Student items.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * Lists exam-plan students one page at a time for a subject. Through the raw base type, request()
 * returns Object, which holds a PageModuleData<ExamPlanItemModel.Student>.
 */
public class CoachExamPlanStudentListApi extends MarsBaseRequestApi {

    /**
     * All three default to 0 and are sent even when never set. Each call reads the fields again,
     * so moving to the next page means calling setPage with the next number and requesting again.
     */
    private int page = 0;
    private int limit = 0;
    private int subject = 0;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listExamStudents();
    }

    public PageModuleData<ExamPlanItemModel.Student> listExamStudents() throws InternalException, ApiException, HttpException {
        CallalinUrlBuilder builder = new CallalinUrlBuilder(ApiManager.Url.coachExamPlanStudentList);
        builder.addParam("limit", limit);
        builder.addParam("page", page);
        builder.addParam("subject", subject);

        // Student.class tells getPagedData which type to build for each item on the page.
        return getPagedData(builder.build(), ExamPlanItemModel.Student.class);
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
