/*
 * Looks up a student's phone number by user id with one GET request.
 */
package cn.callalin.android.mars.refactor.business.student.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class StudentPhoneApi extends MarsBaseApi {

    private static final String PHONE_PATH = "/api/open/v3/admin/dianping/acquiry-dianping-student-phone.htm";

    /**
     * A null or empty userId returns null without any request; otherwise the phone string is read
     * from the response data, and exceptions from the base call propagate.
     */
    public String getPhone(String userId) throws InternalException, ApiException, HttpException {
        String phone = null;
        if (!StringUtils.isEmpty(userId)) {
            Uri.Builder builder = Uri.parse(PHONE_PATH).buildUpon();
            builder.appendQueryParameter("userId", userId);
            phone = httpGet(builder.toString()).getData().getString("phone");
        }
        return phone;
    }
}
