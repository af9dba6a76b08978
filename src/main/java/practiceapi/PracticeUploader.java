package practiceapi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import api.ApiBaseRequest;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.learn.zone.data.PracticeJsonData;
import util.NameValuePair;

/**
 * Sends practised questions to the community API; blocking.
 */
public class PracticeUploader extends ApiBaseRequest {

    public void upload(List<PracticeJsonData> practices) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("practices", JSON.toJSONString(practices)));
        httpPost("/api/open/practice/create.htm", params);
    }
}
