/*
 * Loads one student's details as a StudentItem, using an id fixed at construction; request() just
 * forwards to fetchStudent.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 学员详情
 */
public class CoachStudentViewStudentApi extends MarsBaseRequestApi {
    private long id;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchStudent();
    }

    public CoachStudentViewStudentApi(long id) {
        this.id = id;
    }

    public StudentItem fetchStudent() throws InternalException, ApiException, HttpException {
        // The id is appended straight to the path without Uri.Builder, which needs no encoding for
        // a long: id 7 gives view-student.htm?id=7.
        return httpGetData("/api/open/v3/admin/coach-student/view-student.htm?id=" + id, StudentItem.class);
    }
}
