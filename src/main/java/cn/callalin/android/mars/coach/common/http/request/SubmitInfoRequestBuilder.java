/*
 * Builds the identity-info submission request. Chained setters fill the public fields, and
 * setParams copies them into the request parameters after the base class adds its own. String
 * fields are always put, while each numeric field is put only when it is past its unset value: -1
 * for gender and jiaxiaoId, and zero for teachAge and the coordinates. The response is parsed into
 * BaseErrorModel.
 */
package cn.callalin.android.mars.coach.common.http.request;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class SubmitInfoRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    public static final String URL_PATH = "/api/open/v3/admin/coach/submit-identity-info.htm";

    public String avatar;
    public String name;
    /**
     * -1 marks gender as unset, so 0 counts as a real value and is sent.
     */
    public int gender = -1;
    /**
     * Stays 0 when unset, and only positive values are sent.
     */
    public int teachAge;
    public String cityCode;
    /**
     * -1 marks jiaxiaoId as unset, so an id of 0 is still sent.
     */
    public int jiaxiaoId = -1;
    public String introduction;
    public String trainFieldName;
    public String trainFieldAddress;
    /**
     * Coordinates are sent only when positive, so 0 or any negative value, for example -73.9, is
     * left out of the request.
     */
    public double longitude;
    public double latitude;
    public String phone;

    public SubmitInfoRequestBuilder() {
        setMethod(1);
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        // The base class's parameters are added before the fields below.
        super.setParams(params);
        params.put("name", name);
        params.put("avatar", avatar);
        params.put("cityCode", cityCode);
        params.put("introduction", introduction);
        params.put("trainFieldName", trainFieldName);
        // The training field address is sent under the key "recruitSiteAddress", not under its
        // field name.
        params.put("recruitSiteAddress", trainFieldAddress);
        params.put("phone", phone);
        // For example, gender 0 is put while the default -1 is skipped; teachAge 5 is put while 0
        // is skipped.
        if (gender > -1) {
            params.put("gender", gender);
        }
        if (teachAge > 0) {
            params.put("teachAge", teachAge);
        }
        if (jiaxiaoId > -1) {
            params.put("jiaxiaoId", jiaxiaoId);
        }
        if (longitude > 0) {
            params.put("longitude", longitude);
        }
        if (latitude > 0) {
            params.put("latitude", latitude);
        }
    }

    @Override
    public Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    public SubmitInfoRequestBuilder setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public SubmitInfoRequestBuilder setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public SubmitInfoRequestBuilder setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public SubmitInfoRequestBuilder setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public SubmitInfoRequestBuilder setJiaxiaoId(int jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
        return this;
    }

    public SubmitInfoRequestBuilder setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public SubmitInfoRequestBuilder setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public SubmitInfoRequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public SubmitInfoRequestBuilder setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SubmitInfoRequestBuilder setTeachAge(int teachAge) {
        this.teachAge = teachAge;
        return this;
    }

    public SubmitInfoRequestBuilder setTrainFieldAddress(String trainFieldAddress) {
        this.trainFieldAddress = trainFieldAddress;
        return this;
    }

    public SubmitInfoRequestBuilder setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }
}
