/*
 * Requests the contact reminder message for one enrollment id by GET and returns it wrapped in the
 * nested model, whose only field is the message text filled from the response data.
 */
package cn.callalin.android.mars.coach.business.main.offer.consumecoins.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ConsumeCoinsRemindMessageApi extends MarsBaseApi {
    public static class ConsumeCoinsRemindMessageModel implements BaseModel {
        String remindMessage;

        public String getRemindMessage() {
            return remindMessage;
        }

        public void setRemindMessage(String remindMessage) {
            this.remindMessage = remindMessage;
        }
    }

    public ConsumeCoinsRemindMessageModel getContactRemindMessage(long baomingId)
            throws InternalException, ApiException, HttpException {
        // A long id is appended as plain digits, so id 42 gives baomingId=42. Exceptions from the
        // request pass straight to the caller.
        return httpGet("/api/open/v3/admin/user-baoming/contact-remind-message.htm?baomingId=" + baomingId).
                getData(ConsumeCoinsRemindMessageModel.class);
    }
}
