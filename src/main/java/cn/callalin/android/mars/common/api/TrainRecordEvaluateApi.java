/*
 * Submits a coach's evaluation of one training record: per-detail scores plus a voice comment and
 * its duration. request() pairs each detail id with the score at the same index in a fastjson
 * JSONObject. It posts that object's text with the other fields as form parameters and returns the
 * "data" field of the reply as a Boolean.
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class TrainRecordEvaluateApi extends MarsBaseRequestApi<Boolean> {

    private long recordId;
    /**
     * detailIds and scoreList are parallel lists matched by index; both are kept by reference.
     */
    private List<Long> detailIds;
    private List<Integer> scoreList;
    private String voiceComment;
    private int voiceDuration;

    public TrainRecordEvaluateApi(long recordId, List<Long> detailIds, List<Integer> scoreList,
                                  String voiceComment, int voiceDuration) {
        this.recordId = recordId;
        this.detailIds = detailIds;
        this.scoreList = scoreList;
        this.voiceComment = voiceComment;
        this.voiceDuration = voiceDuration;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {

        JSONObject detailScores = new JSONObject();
        // The loop runs over detailIds, so scoreList must be at least as long, or get(i) throws
        // IndexOutOfBoundsException; extra scores are ignored. A repeated detail id keeps only its
        // last score. For example, ids [101, 102] with scores [4, 5] give keys "101"→4 and
        // "102"→5, and an empty id list gives "{}".
        for (int i = 0; i < detailIds.size(); i++) {
            detailScores.put(""+detailIds.get(i), scoreList.get(i));
        }

        // The record id and voice duration are sent as decimal strings and the score map as JSON
        // text.
        return postWithParams("/api/open/v3/admin/train-record/evaluate.htm",
                new NameValuePair("id", String.valueOf(this.recordId)),
                new NameValuePair("detailScore", detailScores.toJSONString()),
                new NameValuePair("voiceComment", this.voiceComment),
                new NameValuePair("voiceDuration", String.valueOf(this.voiceDuration))).getJsonObject().getBoolean("data");

    }
}
