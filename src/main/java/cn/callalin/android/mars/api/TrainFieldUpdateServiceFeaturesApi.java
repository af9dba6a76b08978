/*
 * Replaces the training field's service feature tags by serialising the list to a JSON array
 * string with fastjson and posting it as one "serviceFeatures" parameter. It returns the
 * response's success flag rather than a "data" field. The list starts empty, so request() with
 * nothing set sends an empty JSON array.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新驾校服务特色标签
 */
public class TrainFieldUpdateServiceFeaturesApi extends MarsBaseRequestApi<Boolean> {

    private List<CharSequence> serviceFeatures = new ArrayList<>();

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        String param = JSON.toJSONString(serviceFeatures);
        return postWithParams("/api/open/v3/admin/train-field/update-service-features.htm",
                new NameValuePair("serviceFeatures", param))
                .isSuccess();
    }

    /**
     * Returns the held list itself, so tags the caller adds to it are included when request()
     * serialises it.
     */
    public List<CharSequence> getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(List<CharSequence> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }
}
