/*
 * Fetches a list of StudentResultItemModel values from the list-all endpoint, passing an optional
 * cursor as a query parameter. It returns null when the request throws.
 */
package cn.callalin.android.mars.coach.business.tools.student.http;

import android.net.Uri;
import android.util.Log;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentResultItemModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class StudentRealResultApi extends MarsBaseApi {
    private static final String URL = "/api/open/v3/admin/student-real-exam-score/list-all.htm";

    public List<StudentResultItemModel> listResults(String cursor) {
        List<StudentResultItemModel> result = null;
        try {
            Uri.Builder builder = Uri.parse(URL).buildUpon();
            // A null or empty cursor leaves the query out entirely, which asks for the list with
            // no cursor.
            if (StringUtils.isNotEmpty(cursor)) {
                builder.appendQueryParameter("cursor", cursor);
            }

            result = httpGetDataList(builder.toString(), StudentResultItemModel.class);
        } catch (Exception e) {
            Log.e("e", String.valueOf(e.getMessage()));
        }
        return result;
    }
}
