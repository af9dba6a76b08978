/*
 * Callback for fire-and-forget requests: the response and every failure are ignored.
 */
package video.interact;

import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

import request.ApiCallback;

public class NoopCallback extends ApiCallback<BooleanResultRsp> {

    public final  ViewReportPresenter presenter;

    public NoopCallback(ViewReportPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A failed view report is dropped silently; nothing retries it.
     */
    @Override
    public void onFailureMessage(String message) {

    }

    @Override
    public void onApiSuccess(BooleanResultRsp data) {

    }

    @Override
    public void onErrorCode(int errorCode, String message) {

    }
}
