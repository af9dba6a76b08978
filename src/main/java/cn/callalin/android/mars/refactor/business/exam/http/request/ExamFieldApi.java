/*
 * Wraps the coach exam-field endpoints: create and update send one field's data as POST
 * parameters, list reads every field of the current coach, and delete and view address a single
 * field by id. Each method builds its path and parameters, then returns either the response's
 * success flag or its data mapped to ManageFieldItemModel. Exceptions from the base class's HTTP
 * calls pass to the caller.
 */
package cn.callalin.android.mars.refactor.business.exam.http.request;

import android.net.Uri;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ExamFieldApi extends MarsBaseApi {

    private static final String CREATE_PATH = "/api/open/v3/admin/coach-exam-field/create.htm";
    private static final String UPDATE_PATH = "/api/open/v3/admin/coach-exam-field/update.htm";
    private static final String LIST_PATH = "/api/open/v3/admin/coach-exam-field/list.htm";
    private static final String DELETE_PATH = "/api/open/v3/admin/coach-exam-field/delete.htm";
    private static final String VIEW_PATH = "/api/open/v3/admin/coach-exam-field/view.htm";

    public boolean createField(ManageFieldItemModel item)
            throws InternalException, HttpException, ApiException {
        List<NameValuePair> params = new ArrayList<>();
        // Appending an empty string turns each value into text, so a null name is sent as the text
        // null.
        params.add(new NameValuePair("name", item.getName() + ""));
        params.add(new NameValuePair("address", item.getAddress()));
        // Subjects go as one JSON string built by fastjson, not as repeated parameters.
        params.add(new NameValuePair("subjects", JSON.toJSONString(item.getSubjects())));
        params.add(new NameValuePair("own", item.isOwn() + ""));
        // Only create sends images, using the value from getImagesPost.
        params.add(new NameValuePair("images", item.getImagesPost()));
        params.add(new NameValuePair("longitude", item.getLongitude() + ""));
        params.add(new NameValuePair("latitude", item.getLatitude() + ""));
        ApiResponse response = httpPost(CREATE_PATH, params);
        return response.isSuccess();
    }

    public boolean updateField(ManageFieldItemModel item)
            throws InternalException, HttpException, ApiException {
        List<NameValuePair> params = new ArrayList<>();
        // Update names the field by id and sends the same data as create, except images.
        params.add(new NameValuePair("id", item.getId() + ""));
        params.add(new NameValuePair("name", item.getName() + ""));
        params.add(new NameValuePair("address", item.getAddress()));
        params.add(new NameValuePair("subjects", JSON.toJSONString(item.getSubjects())));
        params.add(new NameValuePair("own", item.isOwn() + ""));
        params.add(new NameValuePair("longitude", item.getLongitude() + ""));
        params.add(new NameValuePair("latitude", item.getLatitude() + ""));
        ApiResponse response = httpPost(UPDATE_PATH, params);
        return response.isSuccess();
    }

    public List<ManageFieldItemModel> listFields()
            throws InternalException, HttpException, ApiException {
        MarsUser user = MarsUserManager.getInstance().getUser();
        // With no logged-in user the query carries coachId 0. This MarsUserManager is the one from
        // the coach package, not the one ExamTabFragment uses.
        ApiResponse response = httpGet(LIST_PATH + "?coachId=" + (user != null ? user.getCoachId() : 0L));
        return response.getDataArray(ManageFieldItemModel.class);
    }

    public boolean deleteField(long id) throws Exception {
        // Uri.Builder encodes the id into the query, so id 7 gives delete.htm?id=7.
        Uri.Builder uriBuilder = Uri.parse(DELETE_PATH).buildUpon();
        uriBuilder.appendQueryParameter("id", String.valueOf(id));
        ApiResponse response = httpGet(uriBuilder.build().toString());
        // A null response gives false; otherwise the boolean comes from the response data, with
        // false passed to getData.
        if (response != null) {
            return response.getData(false);
        }
        return false;
    }

    public ManageFieldItemModel getField(long id) throws Exception {
        // Builds the query the same way as deleteField, with the view path.
        Uri.Builder uriBuilder = Uri.parse(VIEW_PATH).buildUpon();
        uriBuilder.appendQueryParameter("id", String.valueOf(id));
        ApiResponse response = httpGet(uriBuilder.build().toString());
        // The view call maps the response data to one ManageFieldItemModel.
        return response.getData(ManageFieldItemModel.class);
    }
}
