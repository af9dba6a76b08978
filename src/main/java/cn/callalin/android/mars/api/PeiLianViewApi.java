/*
 * Loads the current sparring offer from the view endpoint, sending no parameters, and binds the
 * data through httpGetData to CoachSparring, the same type PeiLianPublishAdmissionsApi posts.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 陪练 - 陪练信息
 */
public class PeiLianViewApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return loadSparring();
    }

    public CoachSparring loadSparring() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/peilian/view.htm", CoachSparring.class);
    }
}
