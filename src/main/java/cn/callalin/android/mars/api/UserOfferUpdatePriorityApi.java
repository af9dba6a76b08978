/*
 * Changes the priority of one bid. userOfferId and priority are set through the setters. request
 * adds both to a CallalinUrlBuilder for the update-priority path, fetches it with getByUrl and
 * returns the Boolean under "data".
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 更新优先级
 */
public class UserOfferUpdatePriorityApi extends MarsBaseRequestApi<Boolean> {

    private long userOfferId = 0;
    /**
     * A long like the id, and sent as 0 if setPriority is never called. For id 12 and priority 3,
     * the builder receives userOfferId=12 first and then priority=3.
     */
    private long priority = 0;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/update-priority.htm");
        builder.addParam("userOfferId", userOfferId);
        builder.addParam("priority", priority);
        return getByUrl(builder.build()).getJsonObject().getBoolean("data");
    }

    public long getUserOfferId() {
        return userOfferId;
    }

    public void setUserOfferId(long userOfferId) {
        this.userOfferId = userOfferId;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }
}
