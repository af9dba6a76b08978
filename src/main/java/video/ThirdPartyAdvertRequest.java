/*
 * A request without parameters for third-party advert info. It is parsed directly into the
 * ThirdPartyAdvertInfo class, which has no type arguments and so needs no GenericType subclass.
 */
package video;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.framework.video.lib.common.model.entity.ThirdPartyAdvertInfo;

import java.util.Map;

public class ThirdPartyAdvertRequest extends BaseRequest<ThirdPartyAdvertInfo> {

    @Override
    public void deliverTo(ApiCallback<ThirdPartyAdvertInfo> callback) {
        getAsync(new ResponseCallback<>(callback, ThirdPartyAdvertInfo.class));
    }

    @Override
    public String getApiPath() {
        return "/api/open/advert/get-third-part-advert-info.htm";
    }

    @Override
    public Map<String, String> initParams() {
        // Returns null rather than an empty map, meaning no query parameters.
        return null;
    }

}
