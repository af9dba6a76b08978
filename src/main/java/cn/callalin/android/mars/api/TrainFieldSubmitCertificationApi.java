package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.vo.SchoolCertificationPost;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the training field's certification request.
 */
public class TrainFieldSubmitCertificationApi extends MarsBaseRequestApi<Boolean> {
    private final SchoolCertificationPost post;

    public TrainFieldSubmitCertificationApi(SchoolCertificationPost post) {
        this.post = post;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("businessLicence", post.getBusinessLicence()));
        params.add(new NameValuePair("contactName", post.getContactName()));
        params.add(new NameValuePair("contactGender", String.valueOf(post.getContactGender())));
        params.add(new NameValuePair("contactPhone", post.getContactPhone()));
        params.add(new NameValuePair("contactQq", post.getContactQq()));
        params.add(new NameValuePair("contactEmail", post.getContactEmail()));
        params.add(new NameValuePair("contactWechat", post.getContactWechat()));
        return httpPost(ApiManager.Url.trainFieldCertificationRequestSubmit, params)
                .getJsonObject().getBoolean("data");
    }
}
