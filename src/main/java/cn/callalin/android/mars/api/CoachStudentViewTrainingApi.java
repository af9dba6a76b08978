/*
 * Loads a student's training detail for one subject as a StudentTrainingView, using the student id
 * and subject code given to the constructor; request() forwards to fetchTraining for the same
 * typed result.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentTrainingView;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 学员科目训练详情
 */
public class CoachStudentViewTrainingApi extends MarsBaseRequestApi {
    private long studentId;
    private int itemCode;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchTraining();
    }

    public CoachStudentViewTrainingApi(long studentId, int itemCode) {
        this.studentId = studentId;
        this.itemCode = itemCode;
    }

    public StudentTrainingView fetchTraining() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/v3/admin/coach-student/view-training.htm").buildUpon();
        // The student id is sent under the query name "id", not "studentId". For studentId 42 and
        // itemCode 1, the path becomes view-training.htm?id=42&itemCode=1.
        uriBuilder.appendQueryParameter("id", String.valueOf(studentId));
        uriBuilder.appendQueryParameter("itemCode", String.valueOf(itemCode));
        return httpGetData(uriBuilder.toString(), StudentTrainingView.class);
    }
}
