/*
 * Adds a set of students to the training log in one request. The constructor refuses an empty id
 * list. request() joins the ids with commas into a single "ids" query parameter, sends it with
 * httpGet, and returns the "data" field of the JSON reply as a Boolean.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.List;

public class TrainLogImportStudentsApi extends MarsBaseRequestApi<Boolean> {

    private List<Integer> idList;

    public TrainLogImportStudentsApi(List<Integer> idList){
        // Throws IllegalArgumentException for a list that CollectionUtils.isEmpty reports as
        // empty, so request() always has at least one id to join.
        if (CollectionUtils.isEmpty(idList)) {
            throw new IllegalArgumentException("this api need at least one student id");
        }

        this.idList = idList;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {

        String api = "/api/open/v3/admin/train-log/import-students.htm";
        Uri.Builder builder = Uri.parse(api).buildUpon();

        String idsStr = "";
        for (int i = 0; i < idList.size(); i++) {
            // A comma follows every id except the last, so [3, 7, 9] becomes "3,7,9"; a null
            // element would throw NullPointerException from toString().
            idsStr += idList.get(i).toString() + (i == idList.size() - 1 ? "" : ",");
        }

        // The whole joined string is one query value, and Uri.Builder encodes it, commas included.
        builder.appendQueryParameter("ids", idsStr);

        return httpGet(builder.toString()).getJsonObject().getBoolean("data");

    }

}
