/*
 * Imports students into the practice log by sending their ids as one comma-separated query value
 * in a GET. It returns the boolean "data" field of the response. The constructor throws
 * IllegalArgumentException when CollectionUtils.isEmpty reports the list empty, so request() works
 * with at least one id.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.List;

/**
 * 导入列表的学员
 */
public class TrainLogImportStudentsApi extends MarsBaseRequestApi<Boolean> {

    private List<Integer> idList;

    public TrainLogImportStudentsApi(List<Integer> idList) {
        if (CollectionUtils.isEmpty(idList))
            throw new IllegalArgumentException("this api need at least one student id");
        this.idList = idList;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/train-log/import-students.htm").buildUpon();
        String ids = "";
        // A comma follows every id except the last, so [3, 8, 15] becomes "3,8,15", which
        // appendQueryParameter then percent-encodes.
        for (int i = 0; i < idList.size(); i++)
            ids += idList.get(i).toString() + (i != idList.size() - 1 ? "," : "");
        builder.appendQueryParameter("ids", ids);
        return httpGet(builder.toString()).getJsonObject().getBoolean("data");
    }
}
