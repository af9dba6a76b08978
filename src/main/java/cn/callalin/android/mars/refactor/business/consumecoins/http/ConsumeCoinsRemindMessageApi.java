/*
 * Fetches the contact remind message for one baomingId with a GET call and returns it in the
 * nested model, whose only field is the message text; exceptions from the base class's HTTP call
 * pass to the caller.
 */
package cn.callalin.android.mars.refactor.business.consumecoins.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ConsumeCoinsRemindMessageApi extends MarsBaseApi {
    public ConsumeCoinsRemindMessageModel fetchRemindMessage(long baomingId) throws InternalException, ApiException, HttpException {
        // The long id is joined into the query, so 42 gives
        // ...contact-remind-message.htm?baomingId=42.
        return httpGet("/api/open/v3/admin/user-baoming/contact-remind-message.htm?baomingId=" + baomingId)
                .getData(ConsumeCoinsRemindMessageModel.class);
    }

    public static class ConsumeCoinsRemindMessageModel implements BaseModel {
        /**
         * Package-private, so code in this package can also read it directly; outside code goes
         * through the getter and setter below.
         */
        String remindMessage;

        public String getRemindMessage() {
            return remindMessage;
        }

        public void setRemindMessage(String remindMessage) {
            this.remindMessage = remindMessage;
        }
    }
}
