/*
 * Sends a coach profile update as a form POST and reports whether the server accepted it. Callers
 * fill the public fields or use the setters, then call request, which runs buildParams to turn the
 * fields that hold a value into name-value pairs and posts them. Each field has its own test for
 * "has a value". Unset markers such as -1 for gender and jiaxiaoId, zero for teachAge and the
 * coordinates, and null or empty strings are left out of the request rather than sent.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CoachUpdateApi extends MarsBaseRequestApi<Boolean> {
    @PostField
    public String avatar;
    /**
     * -1 marks gender as unset; buildParams sends it only when it is 0 or greater.
     */
    @PostField
    public int gender = -1;
    @PostField
    public int teachAge;
    /**
     * -1 marks the school id as unset; 0 and above are sent.
     */
    @PostField
    public int jiaxiaoId = -1;
    @PostField
    public String cityCode;
    @PostField
    public String introduction;
    @PostField
    public String name;
    @PostField
    public String trainFieldName;
    @PostField
    public String trainFieldAddress;
    @PostField
    public String phone;
    @PostField
    public double longitude;
    @PostField
    public double latitude;

    /**
     * Sent as one JSON array string, for example subjects [1, 3] becomes the value "[1,3]".
     */
    @PostField
    public List<Integer> subjects;

    /**
     * Collects the request parameters field by field and omits unset ones, so the server receives
     * only fields that carry a value. The tests differ per field: teachAge must be above 0, so a
     * teach age of 0 is never sent, while gender and jiaxiaoId accept 0.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(name))
            params.add(new NameValuePair("name", name));
        if (StringUtils.isNotEmpty(avatar))
            params.add(new NameValuePair("avatar", avatar));
        if (gender > -1)
            params.add(new NameValuePair("gender", gender + ""));
        if (teachAge > 0)
            params.add(new NameValuePair("teachAge", teachAge + ""));
        if (jiaxiaoId > -1)
            params.add(new NameValuePair("jiaxiaoId", jiaxiaoId + ""));
        if (StringUtils.isNotEmpty(cityCode))
            params.add(new NameValuePair("cityCode", cityCode));
        // This field has only a null check, unlike the other strings, so an empty introduction is
        // still sent while other empty strings are dropped.
        if (introduction != null)
            params.add(new NameValuePair("introduction", introduction));
        if (StringUtils.isNotEmpty(trainFieldName))
            params.add(new NameValuePair("trainFieldName", trainFieldName));
        if (StringUtils.isNotEmpty(trainFieldAddress))
            params.add(new NameValuePair("trainFieldAddress", trainFieldAddress));
        if (StringUtils.isNotEmpty(phone))
            params.add(new NameValuePair("phone", phone));
        // Coordinates go out only when strictly positive, so a value of 0 or below is treated as
        // unset and left out.
        if (longitude > 0)
            params.add(new NameValuePair("longitude", Double.toString(longitude)));
        if (latitude > 0)
            params.add(new NameValuePair("latitude", Double.toString(latitude)));
        if (CollectionUtils.isNotEmpty(subjects))
            params.add(new NameValuePair("subjects", JSON.toJSONString(subjects)));
        return params;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public List<Integer> getSubjects() {
        return subjects;
    }

    public String getTrainFieldAddress() {
        return trainFieldAddress;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJiaxiaoId(int jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubjects(List<Integer> subjects) {
        this.subjects = subjects;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public void setTrainFieldAddress(String trainFieldAddress) {
        this.trainFieldAddress = trainFieldAddress;
    }

    public void setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // Posts the collected pairs and reads the boolean "data" field of the JSON reply;
        // fastjson's getBoolean yields null when that field is absent.
        ApiResponse response = httpPost("/api/open/v3/admin/coach/update.htm", buildParams());
        return response.getJsonObject().getBoolean("data");
    }
}
