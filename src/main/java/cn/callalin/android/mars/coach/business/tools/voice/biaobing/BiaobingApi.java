/*
 * Fetches the coach's voice-broadcast ranking data: the coach's own rank summary, score records
 * with a total, a paged rank list, and the address of a share QR code image. Each method catches
 * its request failures and returns null, so callers must treat null as a failed or unreadable
 * response.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class BiaobingApi extends MarsBaseApi {

    public BiaobingModel getMyRank() {
        try {
            // Only the three listed exception types are caught and turned into null. Any other
            // runtime exception reaches the caller.
            return httpGetData("/api/open/v3/admin/voice-broadcast-rank/my-voice-rank.htm",BiaobingModel.class);
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public BiaobingScoreRecordModel getScoreRecords() {
        try {
            // One response fills both parts of the model: the data array becomes the item list,
            // and the totalScore field of the data object becomes the total. An exception at any
            // step returns null, never a half-filled model.
            BiaobingScoreRecordModel resultModel = new BiaobingScoreRecordModel();
            ApiResponse response = httpGet("/api/open/v3/admin/voice-broadcast-rank/voice-score-records.htm");
            resultModel.setItemList(response.getDataArray(BiaobingScoreRecordModel.ItemModel.class));
            resultModel.setTotalScore(response.getData().getIntValue("totalScore"));
            return resultModel;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public List<VoiceRankItemModel> getRankList(int page) {
        try {
            // page is appended to the query unchecked. Any exception during the request or parsing
            // gives null, which callers cannot tell apart from other failures.
            return httpGetDataList("/api/open/v3/admin/voice-broadcast-rank/rank-list.htm?page=" + page, VoiceRankItemModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public String getQrCodeUrl() {
        try {
            // The request names the current user's coach id. Only the qrCodeUrl string of the
            // response's data object is returned.
            ApiResponse response = httpGet("/api/open/v3/weixin-image/jkbd-share-qr-code.htm?idType=Coach&id=" + MarsUserManager.getInstance().getMarsUser().getCoachId());
            return response.getData().getString("qrCodeUrl");
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        }
        return null;
    }
}
