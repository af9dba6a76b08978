/*
 * Fetches the contact reminder for one sign-up record and target mode with a GET, and returns the
 * response's data parsed into ConsumeCoinsRemindMessageModel. ConsumeCoinsHelper calls it from the
 * request step of an HttpApiHelper.executeAsync callback. It then shows remindMessage as the
 * dialog body and checks remindType for the value 2.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ConsumeCoinsRemindMessageApi extends MarsBaseApi {

    public ConsumeCoinsRemindMessageModel fetchRemindMessage(long baomingId, int targetMode) throws InternalException, ApiException, HttpException {
        // Both values are appended to the query as decimal numbers.
        String url = "/api/open/v3/admin/user-baoming/contact-remind-message.htm?baomingId=" + baomingId + "&targetMode=" + targetMode;
        return httpGet(url).getData(ConsumeCoinsRemindMessageModel.class);
    }

    /**
     * remindMessage becomes the body of the reminder dialog. The helper acts on remindType only
     * when it equals 2.
     */
    public static class ConsumeCoinsRemindMessageModel implements BaseModel {
        public String remindMessage;
        public int remindType;

        public String getRemindMessage() {
            return remindMessage;
        }

        public int getRemindType() {
            return remindType;
        }

        public void setRemindMessage(String remindMessage) {
            this.remindMessage = remindMessage;
        }

        public void setRemindType(int remindType) {
            this.remindType = remindType;
        }
    }
}
