/*
 * Wraps three GET endpoints for a school's exam fields: a paged list, a single view and a delete.
 * Each method builds its query parameters with Uri.Builder and returns either parsed
 * SchoolExamFieldModel data or a success flag.
 */
package cn.callalin.android.mars.school.business.me.http;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolExamFieldModel;

import java.util.List;

public class SchoolExamFieldApi extends MarsBaseApi {

    public static final String LIST_PATH = "/api/open/jiaxiao/admin/exam-field/list-by-jiaxiao.htm";
    public static final String VIEW_PATH = "/api/open/jiaxiao/admin/exam-field/view.htm";
    public static final String DELETE_PATH = "/api/open/jiaxiao/admin/exam-field/delete.htm";

    @Nullable
    public List<SchoolExamFieldModel> listByPage(int page) throws InternalException, ApiException, HttpException {
        // The path is parsed as a relative URI, so the result stays relative: page 2 gives
        // LIST_PATH followed by ?page=2&limit=20, and the page size is fixed at 20.
        Uri.Builder builder = Uri.parse(LIST_PATH).buildUpon();
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("limit", "20");

        return httpGetDataList(builder.toString(), SchoolExamFieldModel.class);
    }

    @Nullable
    public List<SchoolExamFieldModel> getFieldList(int page) throws InternalException, ApiException, HttpException {
        return listByPage(page);
    }

    /**
     * Deletion is sent as a GET with the id as a query parameter, and the method returns the
     * response's success flag.
     */
    public boolean delete(long id) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(DELETE_PATH).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id));
        return httpGet(builder.toString()).isSuccess();
    }

    @Nullable
    public SchoolExamFieldModel view(long id) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(VIEW_PATH).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id));
        return httpGetData(builder.toString(),SchoolExamFieldModel.class);
    }

}
