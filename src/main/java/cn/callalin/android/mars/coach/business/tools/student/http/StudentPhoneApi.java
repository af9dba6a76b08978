/*
 * Looks up a student's phone number with one GET request.
 */
package cn.callalin.android.mars.coach.business.tools.student.http;

import cn.callalin.android.core.utils.StringUtils;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 根据学员id获取手机号
 */
public class StudentPhoneApi extends MarsBaseApi {
    public static final String DIANPING_PHONE_URL = "/api/open/v3/admin/dianping/acquiry-dianping-student-phone.htm";

    public String getStudentPhone(String studentId) throws InternalException, ApiException, HttpException {
        // A null or empty id returns null without a network call.
        if (StringUtils.isEmpty(studentId)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(DIANPING_PHONE_URL).buildUpon();
        builder.appendQueryParameter("userId", studentId);
        // Reads the phone field from the response's data object.
        return httpGet(builder.toString()).getData().getString("phone");
    }
}
