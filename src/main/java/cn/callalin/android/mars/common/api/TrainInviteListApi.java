/*
 * Loads one page of training invitations as PageModuleData of TrainInviteItem. There is no
 * constructor, so page and limit stay 0 until their setters run, and they must be set before
 * request(). getTrainInviteList() adds both to a CallalinUrlBuilder URL and hands it to
 * getPagedData.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

public class TrainInviteListApi extends MarsBaseRequestApi {

    /**
     * Page index and page size sent to the server exactly as set, with no range check here.
     */
    private int page;
    private int limit;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getTrainInviteList();
    }

    public PageModuleData<TrainInviteItem> getTrainInviteList() throws InternalException, ApiException, HttpException{
        CallalinUrlBuilder urlBuilder = new CallalinUrlBuilder("/api/open/v3/admin/train-invite/list.htm");
        // Each request reads the current field values, so changing page between calls fetches
        // another page from the same instance.
        urlBuilder.addParam("limit", limit);
        urlBuilder.addParam("page", page);
        String url = urlBuilder.getUrl().toString();
        return getPagedData(url, TrainInviteItem.class);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
