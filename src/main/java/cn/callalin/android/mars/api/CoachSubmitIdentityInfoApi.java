/*
 * Submits a coach's identity and training-ground profile as a POST and returns the boolean "data"
 * member of the JSON reply. Callers fill the fields through setters and then call request().
 * buildParams reads the fields at that moment and sends only those that hold a value, so an unset
 * field is left out of the form rather than posted blank. Getters exist only for the
 * training-ground, phone and coordinate fields.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;

import java.util.ArrayList;
import java.util.List;

public class CoachSubmitIdentityInfoApi extends MarsBaseRequestApi<Boolean> {
    @PostField
    private String name;
    @PostField
    private String avatar;
    /**
     * -1 marks gender as unset; buildParams sends it only when it is 0 or above, so 0 counts as a
     * real value and is posted.
     */
    @PostField
    private int gender = -1;
    @PostField
    private int teachAge;
    @PostField
    private String phone;
    /**
     * -1 marks no school id; any id of 0 or above is sent.
     */
    @PostField
    private int jiaxiaoId = -1;
    @PostField
    private String cityCode;
    @PostField
    private String introduction;
    @PostField
    private String trainFieldName;
    @PostField
    private String trainFieldAddress;
    /**
     * Both coordinates default to 0.0, and buildParams sends a coordinate only when it is above 0,
     * so 0 and any negative value never reach the form.
     */
    @PostField
    private double latitude;
    @PostField
    private double longitude;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/v3/admin/coach/submit-identity-info.htm",
                buildParams())
                .getJsonObject().getBoolean("data");
    }


    /**
     * Builds the form pairs in a fixed order, skipping each string that StringUtils.isNotEmpty
     * rejects and each number still at its unset marker. For example, with only name "x" and
     * gender 1 set, the list holds just name=x and gender=1.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(name)) {
            params.add(new NameValuePair("name", name));
        }
        if (StringUtils.isNotEmpty(avatar)) {
            params.add(new NameValuePair("avatar", avatar));
        }
        if (gender > -1) {
            // Numbers become text by string concatenation, so gender 1 is posted as "1".
            params.add(new NameValuePair("gender", gender + ""));
        }
        if (teachAge > 0) {
            // teachAge has no separate marker: its default 0 means unset, so only a teaching age
            // above 0 is posted.
            params.add(new NameValuePair("teachAge", teachAge + ""));
        }

        if (jiaxiaoId > -1) {
            params.add(new NameValuePair("jiaxiaoId", jiaxiaoId + ""));
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            params.add(new NameValuePair("cityCode", cityCode));
        }
        if (StringUtils.isNotEmpty(introduction)) {
            params.add(new NameValuePair("introduction", introduction));
        }

        if (StringUtils.isNotEmpty(trainFieldName)) {
            params.add(new NameValuePair("trainFieldName", trainFieldName));
        }
        if (StringUtils.isNotEmpty(trainFieldAddress)) {
            params.add(new NameValuePair("trainFieldAddress", trainFieldAddress));
        }

        if (StringUtils.isNotEmpty(phone)) {
            params.add(new NameValuePair("phone", phone));
        }
        if (longitude > 0) {
            // Double.toString writes the value in Java's own format: 116.4 stays "116.4", but
            // values below 0.001 or from 10,000,000 upward come out in exponent notation.
            params.add(new NameValuePair("longitude", Double.toString(longitude)));
        }
        if (latitude > 0) {
            params.add(new NameValuePair("latitude", Double.toString(latitude)));
        }
        return params;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public void setJiaxiaoId(int jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public void setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
    }

    public String getTrainFieldAddress() {
        return trainFieldAddress;
    }

    public void setTrainFieldAddress(String trainFieldAddress) {
        this.trainFieldAddress = trainFieldAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
