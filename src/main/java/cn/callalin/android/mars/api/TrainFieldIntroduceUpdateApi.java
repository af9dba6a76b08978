/*
 * Replaces the training field's introduction text by posting it as a single "introduction"
 * parameter and returning the boolean "data" field of the response.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 更新驾校介绍
 */
public class TrainFieldIntroduceUpdateApi extends MarsBaseRequestApi<Boolean> {

    private String introduction;

    public TrainFieldIntroduceUpdateApi(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The text is sent as given, with no empty check, unlike the optional fields in the
        // identity and update requests.
        return postWithParams("/api/open/v3/admin/train-field/update-introduction.htm",
                new NameValuePair("introduction", introduction)).getJsonObject().getBoolean("data");
    }
}
