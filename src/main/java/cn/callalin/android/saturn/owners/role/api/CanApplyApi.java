/*
 * Asks the server whether a tag role may be applied for and maps the reply's data into a
 * serializable result with a yes/no flag and a reason.
 */
package cn.callalin.android.saturn.owners.role.api;

import api.ApiBaseRequest;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.io.Serializable;

public class CanApplyApi extends ApiBaseRequest {

    public static final String PATH = "/api/open/tag/can-apply-manager.htm";

    public CanApplyEntity check(int roleValue) throws InternalException, ApiException, HttpException {
        // The int is appended as it is, so 4 requests PATH?role=4.
        return httpGet(PATH + "?role=" + roleValue).getData(CanApplyEntity.class);
    }


    public static class CanApplyEntity implements Serializable {
        public boolean canApply;
        public String reason;
    }
}
