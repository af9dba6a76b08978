/*
 * Fetches a student's subject exam information with a GET request that carries the student id as a
 * query parameter, and parses the response data into ExamResultModel through the inherited
 * httpGetData.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.http;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamResultModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 获取学员的科目考试信息
 */
public class SubjectExamInfoApi extends MarsBaseApi {
    public static final String URL = "/api/open/v3/admin/student-real-exam-score/subject-exam-info.htm";

    @Nullable
    public ExamResultModel fetchSubjectExamInfo(long studentId)
            throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse(URL).buildUpon();
        uriBuilder.appendQueryParameter("studentId", String.valueOf(studentId));
        // Unlike the lesson-statistics call, this method catches no exceptions: the declared ones
        // reach the caller, who must handle them as well as a possible null result.
        return httpGetData(uriBuilder.toString(), ExamResultModel.class);
    }
}
