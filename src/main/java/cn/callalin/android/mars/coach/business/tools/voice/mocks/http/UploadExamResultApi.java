/*
 * Posts one student's exam result as form pairs to a fixed endpoint through the inherited
 * httpPost, and reports whether the response says success; network and API failures surface as the
 * declared exceptions.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.http;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class UploadExamResultApi extends MarsBaseApi {
    public static final String URL = "/api/open/v3/admin/student-score/create-student-score.htm";

    /**
     * A null student returns false without sending a request. Each number is sent as its decimal
     * string, so subject 2 and score 90 go out as "2" and "90". The result is only the response's
     * isSuccess flag.
     */
    public boolean uploadStudentScore(StudentItem student, int subject, int score, long startTime, long endTime)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> list = new ArrayList<>();
        if (student == null) {
            return false;
        }
        list.add(new NameValuePair("id", String.valueOf(student.getId())));
        list.add(new NameValuePair("subject", String.valueOf(subject)));
        list.add(new NameValuePair("score", String.valueOf(score)));
        list.add(new NameValuePair("spendTime", String.valueOf(startTime)));
        list.add(new NameValuePair("examTime", String.valueOf(endTime)));
        return httpPost(URL, list).isSuccess();
    }
}
