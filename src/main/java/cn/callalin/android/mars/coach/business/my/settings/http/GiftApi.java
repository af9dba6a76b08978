/*
 * Wraps the coach gift-reward endpoints, covering reads of reply templates, single rewards, count
 * summaries, reward lists and a share QR code, plus posting a reply. Read calls build a relative
 * path with query parameters through Uri.Builder and parse the response data into a model class
 * with MarsBaseApi's httpGetData or httpGetDataList. The reply goes out as a POST form instead.
 * Every method declares InternalException, ApiException and HttpException for failures.
 */
package cn.callalin.android.mars.coach.business.my.settings.http;

import util.NameValuePair;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel;
import cn.callalin.android.mars.coach.business.my.settings.model.GiftRewardListModel;
import cn.callalin.android.mars.coach.business.my.settings.model.GiftSummaryModel;
import cn.callalin.android.mars.coach.business.my.settings.model.MiniProgramQRCodeModel;
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class GiftApi extends MarsBaseApi {

    public static final String REPLY_TEMPLATE_PATH        = "/api/open/v3/admin/gift-reward/reply-template.htm";
    public static final String GIFT_REWARD_VIEW_PATH      = "/api/open/v3/admin/gift-reward/view.htm";
    public static final String COUNT_SUMMARY_PATH         = "/api/open/v3/admin/gift-reward/count-summary.htm";
    /**
     * This path already carries idType=Coach, and appendQueryParameter adds to the existing query,
     * so getShareQrCode(42) requests .../shareQrCode.htm?idType=Coach&id=42.
     */
    public static final String SHARE_QR_CODE_PATH         = "/api/open/v3/dianping-record/shareQrCode.htm?idType=Coach";
    public static final String GIFT_REWARD_LIST_PATH      = "/api/open/v3/admin/gift-reward/list.htm";
    public static final String NEW_GIFT_REWARD_PATH       = "/api/open/v3/admin/gift-reward/new-gift-reward.htm";
    public static final String REPLY_GIFT_PATH            = "/api/open/v3/admin/gift-reward/reply.htm";

    /**
     * 获取回复模板
     * @return 回复模板列表
     */
    @Nullable
    public List<String> getReplyTemplates() throws InternalException, ApiException, HttpException {
        // Each item of the response data list is parsed as a String.
        return httpGetDataList(REPLY_TEMPLATE_PATH, String.class);
    }

    /**
     * 获取单个礼物奖励信息
     * @param giftRewardId 礼物奖励ID
     * @return 礼物奖励详细信息
     */
    @Nullable
    public GiftRewardModel getGiftReward(long giftRewardId) throws InternalException, ApiException, HttpException {
        // Parsing the relative path and appending the id yields, for id 123,
        // /api/open/v3/admin/gift-reward/view.htm?giftRewardId=123.
        Uri.Builder builder = Uri.parse(GIFT_REWARD_VIEW_PATH).buildUpon();
        builder.appendQueryParameter("giftRewardId", String.valueOf(giftRewardId));

        return httpGetData(builder.toString(), GiftRewardModel.class);
    }

    /**
     * 礼物奖励统计信息获取
     * @param coachId 教练ID
     */
    public GiftSummaryModel getGiftSummary(long coachId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(COUNT_SUMMARY_PATH).buildUpon();
        builder.appendQueryParameter("coachId", String.valueOf(coachId));

        return httpGetData(builder.toString(), GiftSummaryModel.class);
    }

    /**
     * 获取教练分享用的二维码
     * @param id 教练ID
     * @return 二维码信息
     */
    @Nullable
    public MiniProgramQRCodeModel getShareQrCode(long id) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(SHARE_QR_CODE_PATH).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id));

        return httpGetData(builder.toString(), MiniProgramQRCodeModel.class);
    }

    /**
     * 获取礼物奖励列表（游标）
     * @param cursor 游标
     */
    @Nullable
    public GiftRewardListModel getGiftRewardList(String cursor) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(GIFT_REWARD_LIST_PATH).buildUpon();
        // The cursor is passed through as given, and appendQueryParameter percent-encodes it.
        builder.appendQueryParameter("cursor", cursor);

        return httpGetData(builder.toString(), GiftRewardListModel.class);
    }

    /**
     * 分页获取新礼物奖励列表
     */
    @Nullable
    public GiftListModel getNewGiftRewardList(long lastGiftRewardId, int rankNum) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(NEW_GIFT_REWARD_PATH).buildUpon();
        // Both paging values are sent as decimal strings, so lastGiftRewardId 5001 with rankNum 20
        // adds lastGiftRewardId=5001&rankNum=20.
        builder.appendQueryParameter("lastGiftRewardId", String.valueOf(lastGiftRewardId));
        builder.appendQueryParameter("rankNum", String.valueOf(rankNum));

        return httpGetData(builder.toString(), GiftListModel.class);
    }

    /**
     * 回复礼物奖励
     * @param id 礼物奖励ID
     * @param replyMessage 回复内容
     * @return 是否回复成功
     */
    public boolean replyGift(long id, String replyMessage) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair("id", String.valueOf(id)));
        paramList.add(new NameValuePair("replyMessage", replyMessage));

        // Unlike the read calls, this returns the response's success flag rather than parsed data,
        // and the id and message go in the POST form, not in the URL.
        return httpPost(REPLY_GIFT_PATH, paramList).isSuccess();
    }
}
