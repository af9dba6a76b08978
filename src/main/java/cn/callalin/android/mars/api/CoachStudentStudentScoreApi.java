/*
 * Gets one student's score record for a subject with a GET and returns it as StudentAchievement.
 * request() delegates to getStudentScore.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentAchievement;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentStudentScoreApi extends MarsBaseRequestApi {

    private long studentId;
    private int subject;

    public CoachStudentStudentScoreApi(long studentId, int subject) {
        this.studentId = studentId;
        this.subject = subject;
    }

    public StudentAchievement getStudentScore() throws InternalException, ApiException, HttpException {
        // The studentId field goes out under the query name id. For example, studentId 40 and
        // subject 1 give student-score.htm?id=40&subject=1.
        return httpGetData("/api/open/v3/admin/coach-student/student-score.htm?id=" + studentId + "&subject=" + subject, StudentAchievement.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getStudentScore();
    }
}
