/*
 * Reads and writes exam fields over HTTP through the MarsBaseApi helpers. The GET methods build
 * their query with Uri.Builder and parse the data into models. Create and update share the form
 * parameters from fieldParams and differ only in the one extra parameter each appends. None of the
 * methods catch anything, so InternalException, ApiException and HttpException reach the caller.
 */
package cn.callalin.android.mars.coach.business.tools.exam.http.request;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamRoomAddressModel;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import util.NameValuePair;

public class ExamFieldApi extends MarsBaseApi {
    public final static String examFieldsPath = "/api/open/v3/admin/coach-exam-plan/list-exam-fields.htm";
    private static final String CREATE_PATH = "/api/open/v3/admin/coach-exam-field/create.htm";
    private static final String UPDATE_PATH = "/api/open/v3/admin/coach-exam-field/update.htm";
    private static final String VIEW_PATH = "/api/open/v3/admin/coach-exam-field/view.htm";
    /**
     * 获取指定科目的考场列表
     * @param subject
     */
    public List<ExamRoomAddressModel> listExamFields(int subject) throws InternalException, ApiException, HttpException {
        final Uri.Builder uriBuilder = Uri.parse(examFieldsPath).buildUpon();
        // A subject of zero or below adds no query parameter, so the request goes out unfiltered
        // by subject; subject 2 gives list-exam-fields.htm?subject=2.
        if (subject > 0) {
            uriBuilder.appendQueryParameter("subject", String.valueOf(subject));
        }
        return httpGetDataList(uriBuilder.toString(), ExamRoomAddressModel.class);
    }

    /**
     * A new field with the photos uploaded for it (imagesPost); answers the server's success flag.
     */
    public boolean createExamField(ManageFieldItemModel model) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = fieldParams(model);
        // Only create sends images, and it sends model.imagesPost as it stands.
        params.add(new NameValuePair("images", model.imagesPost));
        return httpPost(CREATE_PATH, params).isSuccess();
    }

    /**
     * The field with the model's id; its photos are not sent (the photo screen keeps them).
     */
    public boolean updateExamField(ManageFieldItemModel model) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = fieldParams(model);
        // The id tells the server which field to change; create sends no id.
        params.add(new NameValuePair("id", String.valueOf(model.id)));
        return httpPost(UPDATE_PATH, params).isSuccess();
    }

    public ManageFieldItemModel getExamFieldDetail(long id) throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse(VIEW_PATH).buildUpon();
        // appendQueryParameter encodes the value; id 42 yields view.htm?id=42.
        uriBuilder.appendQueryParameter("id", String.valueOf(id));
        return httpGetData(uriBuilder.toString(), ManageFieldItemModel.class);
    }

    /**
     * Builds the parameters common to create and update in a fixed order. It returns a new list on
     * each call, so callers may append to it. subjects goes out as fastjson's JSON text of the
     * model's subjects, for example a list of 1 and 3 as [1,3]. own, latitude and longitude go
     * through String.valueOf.
     */
    private List<NameValuePair> fieldParams(ManageFieldItemModel model) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("name", model.name));
        params.add(new NameValuePair("address", model.address));
        params.add(new NameValuePair("subjects", JSON.toJSONString(model.subjects)));
        params.add(new NameValuePair("own", String.valueOf(model.isOwn())));
        params.add(new NameValuePair("latitude", String.valueOf(model.latitude)));
        params.add(new NameValuePair("longitude", String.valueOf(model.longitude)));
        return params;
    }
}
