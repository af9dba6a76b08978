/*
 * Fetches a student's score sheet for one subject with a GET to studentScore and maps the response
 * data onto StudentAchievement.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentAchievement;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 教练查询学员成绩单
 */
public class CoachStudentStudentScoreApi extends MarsBaseRequestApi<StudentAchievement> {

    public long studentId;
    public int subject;

    public CoachStudentStudentScoreApi(long studentId, int subject) {
        this.studentId = studentId;
        this.subject = subject;
    }


    @Override
    public StudentAchievement request() throws InternalException, ApiException, HttpException {
        // The server key is id even though the field is studentId, so studentId 8 with subject 1
        // gives student-score.htm?id=8&subject=1.
        return httpGetData(ApiManager.Url.studentScore + "?id=" + studentId + "&subject=" + subject, StudentAchievement.class);
    }

}
