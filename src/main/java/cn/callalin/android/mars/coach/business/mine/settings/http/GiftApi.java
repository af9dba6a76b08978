/*
 * Wraps the gift-reward endpoints: a count summary, single reward details, reply templates, a
 * share QR code, a cursor-paged reward list, new rewards after a given id, and posting a reply.
 * Each read method builds a relative URL with Uri.Builder, which percent-encodes the values, and
 * decodes the response data into a model through the inherited httpGetData or httpGetDataList. The
 * reply method sends form pairs through httpPost and reports only the response's success flag.
 * Every method declares the inherited checked exceptions for internal, API and HTTP failures, so
 * callers must handle them.
 */
package cn.callalin.android.mars.coach.business.mine.settings.http;

import android.net.Uri;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel;
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftRewardListModel;
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftSummaryModel;
import cn.callalin.android.mars.coach.business.mine.settings.model.MiniProgramQRCodeModel;
import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GiftApi extends MarsBaseApi {

    private static final String COUNT_SUMMARY_URL = "/api/open/v3/admin/gift-reward/count-summary.htm";
    private static final String GIFT_REWARD_VIEW_URL = "/api/open/v3/admin/gift-reward/view.htm";
    private static final String REPLY_TEMPLATE_URL = "/api/open/v3/admin/gift-reward/reply-template.htm";
    /**
     * This path already carries idType=Coach; getShareQrCode appends id after it, giving for
     * example ".../shareQrCode.htm?idType=Coach&id=42".
     */
    private static final String SHARE_QR_CODE_URL = "/api/open/v3/dianping-record/shareQrCode.htm?idType=Coach";
    private static final String GIFT_REWARD_LIST_URL = "/api/open/v3/admin/gift-reward/list.htm";
    private static final String NEW_GIFT_REWARD_URL = "/api/open/v3/admin/gift-reward/new-gift-reward.htm";
    private static final String GIFT_REPLY_URL = "/api/open/v3/admin/gift-reward/reply.htm";

    /**
     * @param coachId 教练id
     */
    public GiftSummaryModel getCountSummary(long coachId) throws InternalException, ApiException, HttpException {
        // For coachId 7 this yields "/api/open/v3/admin/gift-reward/count-summary.htm?coachId=7".
        String url = Uri.parse(COUNT_SUMMARY_URL).buildUpon().appendQueryParameter("coachId", String.valueOf(coachId)).toString();
        return httpGetData(url, GiftSummaryModel.class);
    }


    /**
     * 查看打赏详情
     */
    @Nullable
    public GiftRewardModel getGiftReward(long giftRewardId) throws InternalException, ApiException, HttpException {
        String url = Uri.parse(GIFT_REWARD_VIEW_URL).buildUpon().appendQueryParameter("giftRewardId", String.valueOf(giftRewardId)).toString();
        return httpGetData(url, GiftRewardModel.class);
    }

    /**
     * 获取模板列表
     */
    @Nullable
    public List<String> getReplyTemplates() throws InternalException, ApiException, HttpException {
        // The template endpoint takes no parameters, and each list element is decoded as a plain
        // String.
        return httpGetDataList(REPLY_TEMPLATE_URL, String.class);
    }

    @Nullable
    public MiniProgramQRCodeModel getShareQrCode(long id) throws InternalException, ApiException, HttpException {
        String url = Uri.parse(SHARE_QR_CODE_URL).buildUpon().appendQueryParameter("id", String.valueOf(id)).toString();
        return httpGetData(url, MiniProgramQRCodeModel.class);
    }

    /**
     * 获取打赏列表
     */
    @Nullable
    public GiftRewardListModel getGiftRewardList(String cursor) throws InternalException, ApiException, HttpException {
        // The cursor string is sent as given, so paging continues from whatever cursor the caller
        // took from the previous page.
        String url = Uri.parse(GIFT_REWARD_LIST_URL).buildUpon()
                .appendQueryParameter("cursor", cursor)
                .toString();
        return httpGetData(url, GiftRewardListModel.class);
    }

    @Nullable
    public GiftListModel getNewGiftRewards(long lastGiftRewardId, int rankNum) throws InternalException, ApiException, HttpException {
        // For lastGiftRewardId 100 and rankNum 3, the query becomes
        // "?lastGiftRewardId=100&rankNum=3".
        String url = Uri.parse(NEW_GIFT_REWARD_URL).buildUpon().appendQueryParameter("lastGiftRewardId", String.valueOf(lastGiftRewardId))
                .appendQueryParameter("rankNum", String.valueOf(rankNum)).toString();
        return httpGetData(url, GiftListModel.class);
    }

    public boolean replyGift(long id, String replyMessage) throws InternalException, ApiException, HttpException {
        // The reply text goes in the POST form body rather than the URL, so it is not limited by
        // URL length.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(id)));
        params.add(new NameValuePair("replyMessage", replyMessage));
        // The response data is not decoded; only the success flag is returned.
        return httpPost(GIFT_REPLY_URL, params).isSuccess();
    }

}
