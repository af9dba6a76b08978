/*
 * Wraps three GET endpoints of the inquiry ticket lottery on MarsBaseApi: privilege detail,
 * whether the new-user lottery entry is shown, and taking a ticket. Both read methods catch every
 * exception and log it. They then return a fixed model in debug builds and null otherwise, while
 * takeLottery lets its exceptions reach the caller.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import cn.callalin.android.core.utils.Logger;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryTicketModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.NewUserLotteryModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 立即询价券抽奖、展示相关协议
 */
public class AskPriceTicketApi extends MarsBaseApi {

    private static final String ENTRY_SHOW_LOTTERY = "/api/open/v3/admin/user-baoming-lottery/show.htm";
    private static final String GET_PRIVILEGE_DETAIL = "/api/open/v3/admin/user-baoming-lottery/privilege-detail.htm";
    private static final String TAKE_LOTTERY_TICKET = "/api/open/v3/admin/user-baoming-lottery/take.htm";

    /**
     * Returns the parsed privilege detail. On any exception it returns a fixed model in debug
     * builds (10000000 seconds left, 30 expiry days, 7 privileges) and null in release builds.
     */
    public InquiryTicketModel getPrivilegeDetail() {
        try {
            return httpGetData(GET_PRIVILEGE_DETAIL, InquiryTicketModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
            if (CallalinConfig.isDebug()) {
                InquiryTicketModel model = new InquiryTicketModel();
                model.setClosestLeftSeconds(10000000);
                model.setExpiredDays(30);
                model.setPrivilegeCount(7);
                return model;
            } else {
                return null;
            }
        }
    }

    /**
     * Follows the same pattern as getPrivilegeDetail: release builds get null on failure, and
     * debug builds get a model that shows the entry with a red dot and 7 days left.
     */
    @Nullable
    public NewUserLotteryModel getNewUserLottery() {
        try {
            return httpGetData(ENTRY_SHOW_LOTTERY, NewUserLotteryModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
            if (CallalinConfig.isDebug()) {
                NewUserLotteryModel model = new NewUserLotteryModel();
                model.setShow(true);
                model.setRedDot(true);
                model.setLeftDays(7);
                return model;
            }
        }
        return null;
    }

    /**
     * True only when a response came back and reports success; a null response gives false, and
     * request errors surface as the declared exceptions.
     */
    public boolean takeLottery() throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(TAKE_LOTTERY_TICKET);
        return response != null && response.isSuccess();
    }
}
