/*
 * Submits an evaluation of a training record. request pairs each item id with its score,
 * serializes the pairs as one JSON object, and posts that as a form field with the record id and
 * the voice comment fields. It returns the Boolean under "data".
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 操作日志评价
 *
 */
public class TrainRecordEvaluateApi extends MarsBaseRequestApi<Boolean> {
    private long recordId;
    private List<Long> itemIds;
    private List<Integer> scoreList;
    private String voiceComment;
    private int voiceDuration;

    public TrainRecordEvaluateApi(long recordId, List<Long> itemIds, List<Integer> scoreList, String voiceComment, int voiceDuration) {
        this.recordId = recordId;
        this.itemIds = itemIds;
        this.scoreList = scoreList;
        this.voiceComment = voiceComment;
        this.voiceDuration = voiceDuration;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        JSONObject object = new JSONObject();
        // itemIds and scoreList are matched by index, so scoreList must be at least as long as
        // itemIds or get throws IndexOutOfBoundsException. Extra scores are ignored, and a
        // repeated id keeps only its last score. For ids [7, 9] and scores [5, 3], detailScore
        // holds "7":5 and "9":3; an empty id list sends {}.
        for (int i = 0; i < itemIds.size(); i++) {
            object.put("" + String.valueOf(itemIds.get(i)), scoreList.get(i));
        }

        return httpPostForm("/api/open/v3/admin/train-record/evaluate.htm",
                new NameValuePair("id", "" + recordId),
                new NameValuePair("detailScore", object.toJSONString()),
                new NameValuePair("voiceComment", voiceComment),
                new NameValuePair("voiceDuration", "" + voiceDuration))
                .getJsonObject().getBoolean("data");
    }
}
