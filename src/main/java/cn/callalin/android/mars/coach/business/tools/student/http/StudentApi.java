/*
 * Calls the coach-student endpoints to move a student to another group and to load all student
 * groups. It extends BaseApi directly, so it supplies its own host, taken from MarsApiManager, and
 * its own signing key.
 */
package cn.callalin.android.mars.coach.business.tools.student.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.core.api.MarsApiManager;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;

/**
 * 获取学员信息
 */
public class StudentApi extends BaseApi {

    public static final String UPDATE_GROUP_URL = "/api/open/v3/admin/coach-student/update-group.htm";
    public static final String LIST_ALL_URL = "/api/open/v3/admin/coach-student/list-all.htm";

    /**
     * 更新学员分组信息
     */
    public void updateStudentGroup(long studentId, long studentGroup, boolean stickyPost) throws InternalException, ApiException, HttpException {

        Uri.Builder builder = Uri.parse(UPDATE_GROUP_URL).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(studentId));
        builder.appendQueryParameter("group", String.valueOf(studentGroup));
        // stickyPost is sent as the string true or false.
        builder.appendQueryParameter("stickyPost", String.valueOf(stickyPost));
        // The response body is ignored; failure shows only through the thrown exceptions.
        httpGet(builder.toString());
    }

    /**
     * 获取所有学员数据
     */
    public List<StudentGroupDataModel> getAllStudentGroups() throws InternalException, ApiException, HttpException {
        // Parses the response data as an array of groups, each with its student list.
        return httpGet(LIST_ALL_URL).getDataArray(StudentGroupDataModel.class);
    }

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
