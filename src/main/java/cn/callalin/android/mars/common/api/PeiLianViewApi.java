/*
 * Loads the current sparring offer with a GET and deserializes the reply's data into a
 * CoachSparring, the same type that PeiLianPublishAdmissionsApi posts.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class PeiLianViewApi extends MarsBaseRequestApi<CoachSparring> {

    @Override
    public CoachSparring request() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/peilian/view.htm", CoachSparring.class);
    }
}
