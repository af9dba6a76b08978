/*
 * Two GET calls on MarsBaseApi. One reads the welfare frame content as UnregisterUserWelfareModel.
 * The other queries the check-cheat path with type=1 and reduces the answer to the cheat flag of
 * CheckCheatModel.
 */
package cn.callalin.android.mars.refactor.business.coach.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.coach.mvp.model.CheckCheatModel;
import cn.callalin.android.mars.refactor.business.coach.mvp.model.UnregisterUserWelfareModel;

public class UnregisterUserWelfareTaskApi extends MarsBaseApi {
    private static final String WELFARE_FRAME_CONTENT_PATH = "/api/open/v3/coach/new-user-welfare-frame-content.htm";
    private static final String CHECK_CHEAT_PATH = "/api/open/v3/admin/coach/check-cheat.htm";

    public UnregisterUserWelfareModel loadWelfareFrameContent() throws InternalException, ApiException, HttpException {
        return httpGet(WELFARE_FRAME_CONTENT_PATH).getData(UnregisterUserWelfareModel.class);
    }

    public boolean checkCheat() throws Exception {
        // Uri.Builder appends the query to the relative path, giving the path followed by ?type=1,
        // which is passed to httpGet as a string.
        Uri.Builder builder = Uri.parse(CHECK_CHEAT_PATH).buildUpon();
        builder.appendQueryParameter("type", "1");
        // The whole answer collapses to one boolean; failures surface as the declared Exception.
        return httpGet(builder.toString()).getData(CheckCheatModel.class).isCheat();
    }
}
