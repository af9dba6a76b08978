/*
 * Stops training a student on one item by posting id and itemCode to stop-training.htm, and
 * returns the response's "data" flag. It takes the same inputs as the start-training call.
 */
package cn.callalin.android.mars.api;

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
        // The numbers are posted as text through concatenation with "", so id 12 and itemCode 3
        // give id=12 and itemCode=3. The setters only affect later calls.
        return httpPostParams("/api/open/v3/admin/coach-student/stop-training.htm", new NameValuePair("id", "" + id), new NameValuePair("itemCode", "" + itemCode))
                .getJsonObject().getBooleanValue("data");
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }
}
