/*
 * Requests one GainOrderModel from the contact-user endpoint with a single GET.
 */
package cn.callalin.android.mars.coach.business.tools.student.http;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.GainOrderModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 根据报名id获取联系用户
 */
public class OrderRappedApi extends MarsBaseApi {
    public static final String URL = "/api/open/v3/admin/user-baoming/list-contact-user.htm";

    @Nullable
    public GainOrderModel getContactUser(long userId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        // The userId argument is sent as the baomingId query value. The result is marked nullable,
        // so callers must handle null.
        builder.appendQueryParameter("baomingId", String.valueOf(userId));
        return httpGetData(builder.toString(), GainOrderModel.class);
    }
}
