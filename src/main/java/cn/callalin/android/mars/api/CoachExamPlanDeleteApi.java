/*
 * Deletes one exam plan by posting its id to the delete-new path and returns the response's
 * success flag.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachExamPlanDeleteApi extends MarsBaseRequestApi<Boolean> {

    /**
     * The constructor always overwrites this default.
     */
    private Long id = -1L;

    public CoachExamPlanDeleteApi(Long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // "" + id turns a null id into the text "null" instead of throwing.
        return postWithParams(ApiManager.Url.coachExamPlanDeleteNew,
                new NameValuePair("id", "" + id)).isSuccess();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
