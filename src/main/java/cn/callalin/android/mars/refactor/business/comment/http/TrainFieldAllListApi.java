/*
 * Fetches every train field for one school id in a single GET and returns them as a list of
 * TrainFieldItemEntity; request simply delegates to queryAllTrainFields.
 */
package cn.callalin.android.mars.refactor.business.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;

import java.util.List;

/**
 * 查询场地列表
 */
public class TrainFieldAllListApi extends MarsBaseRequestApi {

    private long schoolId;

    public TrainFieldAllListApi(long schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return queryAllTrainFields();
    }

    public List<TrainFieldItemEntity> queryAllTrainFields() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/train-field/list-all-train-fields.htm").buildUpon();
        // The school id is sent under the name jiaxiaoId, so schoolId 42 gives
        // /api/open/v3/train-field/list-all-train-fields.htm?jiaxiaoId=42.
        builder.appendQueryParameter("jiaxiaoId", String.valueOf(schoolId));
        // Entries are read from the array under the data key of the response.
        return httpGet(builder.toString()).getDataArray("data", TrainFieldItemEntity.class);
    }
}
