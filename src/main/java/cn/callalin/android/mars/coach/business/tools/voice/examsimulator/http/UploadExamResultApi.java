/*
 * Posts one finished simulated-exam score for a student to the server as form parameters and
 * reports whether the server accepted it. The method builds the parameter list from the student
 * id, subject, score and two timing values, hands it to the inherited httpPost, and returns the
 * response's success flag. The three declared exceptions reach the caller.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class UploadExamResultApi extends MarsBaseApi {
    private static final String URL = "/api/open/v3/admin/student-score/create-student-score.htm";

    public UploadExamResultApi() {}

    public boolean uploadStudentScore(StudentItem student, int subject, int score, long spendTime, long examStartTime) throws InternalException, ApiException, HttpException {
        // A null student returns false without any network call, so false can mean either not
        // accepted or never sent.
        if(null == student) return false;

        List<NameValuePair> httpParams = new ArrayList<>();

        httpParams.add(new NameValuePair("id", String.valueOf(student.getId())));
        httpParams.add(new NameValuePair("subject", String.valueOf(subject)));
        httpParams.add(new NameValuePair("score", String.valueOf(score)));
        httpParams.add(new NameValuePair("spendTime", String.valueOf(spendTime)));
        httpParams.add(new NameValuePair("examTime", String.valueOf(examStartTime)));

        ApiResponse response = httpPost(URL, httpParams);
        return response.isSuccess();
    }
}
