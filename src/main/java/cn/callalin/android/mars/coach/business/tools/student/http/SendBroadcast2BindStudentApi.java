package cn.callalin.android.mars.coach.business.tools.student.http;

import util.NameValuePair;

import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a studentId to the bind-message endpoint and returns nothing, whether the post succeeds or
 * fails.
 */
public class SendBroadcast2BindStudentApi extends MarsBaseApi {
    public void pushBindMessage(long studentId) {
        List<NameValuePair> params = new ArrayList<>();
        // The id is sent as a decimal string form parameter.
        params.add(new NameValuePair("studentId", String.valueOf(studentId)));
        try {
            httpPost("/api/open/v3/admin/student-real-exam-score/push-bind-message.htm", params);
        } catch (Exception e) {

        }
    }
}
