/*
 * Follows the same list, view and delete pattern as the exam-field calls, but targets the
 * train-field endpoints and parses into TrainFieldDetailModel. Each method builds a relative path
 * with query parameters and issues one GET.
 */
package cn.callalin.android.mars.school.business.me.http;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel;

import java.util.List;

public class TrainFieldApi extends MarsBaseApi {
    public static final String LIST_PATH = "/api/open/jiaxiao/admin/train-field/list-by-jiaxiao.htm";
    public static final String VIEW_PATH = "/api/open/jiaxiao/admin/train-field/view.htm";
    public static final String DELETE_PATH = "/api/open/jiaxiao/admin/train-field/delete.htm";

    @Nullable
    public List<TrainFieldDetailModel> listByPage(int page) throws InternalException, ApiException, HttpException {
        // Pages hold 20 entries, so page 1 yields LIST_PATH?page=1&limit=20; the page number is
        // sent as given, with no range check.
        Uri.Builder builder = Uri.parse(LIST_PATH).buildUpon();
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("limit", "20");

        return httpGetDataList(builder.toString(), TrainFieldDetailModel.class);
    }

    public boolean delete(long id) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(DELETE_PATH).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id));
        return httpGet(builder.toString()).isSuccess();
    }

    /**
     * May return null, as its annotation states; the id is sent unchanged, so an id of 0 or a
     * negative id still makes a request.
     */
    @Nullable
    public TrainFieldDetailModel view(long id) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(VIEW_PATH).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id));
        return httpGetData(builder.toString(),TrainFieldDetailModel.class);
    }
}
