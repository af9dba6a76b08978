package cn.callalin.android.mars.coach.business.tools.comment.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemSendData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendPost;
import cn.callalin.android.mars.core.api.annotation.PostField;

import com.alibaba.fastjson.JSONObject;

import util.NameValuePair;

import java.util.Arrays;
import java.util.List;

/**
 * Sends a comment written on this device. The scores, prices, subject and tags travel together as
 * the comment's extraData, which the lists read back.
 */
public class DianPingRecordCreateApi extends CommentBaseRequestApi<CommentItemSendData> {
    @PostField public long topic;
    @PostField public long parentTopic;
    @PostField public String placeToken;
    @PostField public String parentPlaceToken;
    @PostField public boolean anonymity;
    @PostField public boolean studentDianping;
    @PostField public String content;
    @PostField public String images;
    @PostField public int score1;
    @PostField public int score2;
    @PostField public int score3;
    @PostField public float avgScore;
    @PostField public String tags;
    @PostField public int subject;
    @PostField public int takeDriveLicenseLengthTime;
    @PostField public int registerPrice;
    @PostField public int extraPrice;

    public void setSendPost(CommentSendPost sendPost) {
        copyPostFields(sendPost);
    }

    @Override
    public CommentItemSendData request() throws InternalException, ApiException, HttpException {
        JSONObject extraData = new JSONObject();
        extraData.put("score1", score1);
        extraData.put("score2", score2);
        extraData.put("score3", score3);
        extraData.put("avgScore", avgScore);
        extraData.put("anonymity", anonymity);
        extraData.put("subject", subject);
        extraData.put("takeDriveLicenseLengthTime", takeDriveLicenseLengthTime);
        extraData.put("registerPrice", registerPrice);
        extraData.put("extraPrice", extraPrice);
        extraData.put("tags", StringUtils.isEmpty(tags) ? null : Arrays.asList(tags.split(",")));
        List<NameValuePair> params = convert(this);
        params.add(new NameValuePair("extraData", extraData.toJSONString()));
        return httpPost("/api/open/dianping/create.htm", params).getData(CommentItemSendData.class);
    }
}
