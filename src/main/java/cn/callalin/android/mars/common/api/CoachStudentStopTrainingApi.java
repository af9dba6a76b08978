/*
 * Tells the server to stop training on one item for one coach-student record. It posts the record
 * id and item code, then returns the boolean "data" field of the JSON reply. The setters let one
 * instance be reused with new values before another request().
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentStopTrainingApi extends MarsBaseRequestApi<Boolean> {

    private long id;
    private int itemCode;

    public CoachStudentStopTrainingApi(long id, int itemCode) {
        this.id = id;
        this.itemCode = itemCode;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {

        // The parameters match the start-training call; only the endpoint path differs.
        return postWithParams("/api/open/v3/admin/coach-student/stop-training.htm",
                new NameValuePair("id", String.valueOf(this.id)),
                new NameValuePair("itemCode", String.valueOf(this.itemCode))).getJsonObject().getBooleanValue("data");

    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }
}
