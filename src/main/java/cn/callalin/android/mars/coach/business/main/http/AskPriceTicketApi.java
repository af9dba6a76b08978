/*
 * Wraps the ask-price ticket and new-user lottery endpoints of MarsBaseApi. The three read methods
 * catch every exception, log it and return null. In debug builds, getInquiryTicket and
 * getNewUserLottery return a fixed sample model instead. takeNewUserLottery passes its exceptions
 * to the caller.
 */
package cn.callalin.android.mars.coach.business.main.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryTicketModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.NewUserLotteryModel;
import cn.callalin.android.mars.coach.business.main.offer.mvp.model.AskPriceTicketModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class AskPriceTicketApi extends MarsBaseApi {

    /**
     * On failure returns null, or in debug builds a sample with closestLeftSeconds 10000000,
     * expiredDays 30 and privilegeCount 7.
     */
    public InquiryTicketModel getInquiryTicket() {
        InquiryTicketModel ticketModel = null;
        try {
            ticketModel = httpGetData("/api/open/v3/admin/user-baoming-lottery/privilege-detail.htm", InquiryTicketModel.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
            if (CallalinConfig.isDebug()) {
                ticketModel = new InquiryTicketModel();
                ticketModel.setClosestLeftSeconds(10000000);
                ticketModel.setExpiredDays(30);
                ticketModel.setPrivilegeCount(7);
            }
        }
        return ticketModel;
    }

    /** The same tickets as a row of the ask-price list; null when they can't be had. */
    public AskPriceTicketModel getTicket() {
        // Same path as getInquiryTicket, parsed into AskPriceTicketModel, with no debug sample.
        try {
            return httpGetData("/api/open/v3/admin/user-baoming-lottery/privilege-detail.htm", AskPriceTicketModel.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
            return null;
        }
    }

    /**
     * On failure returns null, or in debug builds a sample with show and redDot true and leftDays
     * 7.
     */
    public NewUserLotteryModel getNewUserLottery() {
        NewUserLotteryModel newUserLotteryModel = null;
        try {
            newUserLotteryModel = httpGetData("/api/open/v3/admin/user-baoming-lottery/show.htm", NewUserLotteryModel.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
            if (CallalinConfig.isDebug()) {
                newUserLotteryModel = new NewUserLotteryModel();
                newUserLotteryModel.setShow(true);
                newUserLotteryModel.setRedDot(true);
                newUserLotteryModel.setLeftDays(7);
            }
        }
        return newUserLotteryModel;
    }

    /**
     * Unlike the read methods, errors from httpGet reach the caller; a null or unsuccessful
     * response gives false.
     */
    public boolean takeNewUserLottery() throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet("/api/open/v3/admin/user-baoming-lottery/take.htm");
        return response != null && response.isSuccess();
    }
}
