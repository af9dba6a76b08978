/*
 * Fetches every training field of one school in a single GET, with no paging, and parses the data
 * array of the response into TrainFieldItemEntity objects.
 */
package cn.callalin.android.mars.coach.business.tools.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.List;

public class TrainFieldAllListApi extends MarsBaseRequestApi<List<TrainFieldItemEntity>> {

    public long schoolId;

    public TrainFieldAllListApi(long schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public List<TrainFieldItemEntity> request() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/v3/train-field/list-all-train-fields.htm").buildUpon();
        // The school id is sent under the query name jiaxiaoId, so the server name and the Java
        // name differ; for example, schoolId 12 gives ?jiaxiaoId=12.
        uriBuilder.appendQueryParameter("jiaxiaoId", String.valueOf(schoolId));
        return httpGet(uriBuilder.toString()).getDataArray("data", TrainFieldItemEntity.class);
    }
}
