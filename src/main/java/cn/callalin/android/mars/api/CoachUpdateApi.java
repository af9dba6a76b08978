/*
 * Sends an edited coach profile, with a list of subjects, as a POST and returns the boolean "data"
 * member of the JSON reply. Fields are filled either one by one through setters or in bulk with
 * setCoachPost. buildParams reads them only when request() runs and leaves out each field still at
 * its unset value. The subject list travels as a single JSON array string.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CoachUpdateApi extends MarsBaseRequestApi<Boolean> {
    @PostField
    private String name;
    @PostField
    private String avatar;
    /**
     * -1 means no gender chosen; 0 and above are sent.
     */
    @PostField
    private int gender = -1;
    @PostField
    private int teachAge;
    @PostField
    private String phone;
    /**
     * -1 means no school; any id of 0 or above is sent.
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
     * 0.0 means unset: only coordinates above 0 are sent, so negative values are dropped as well.
     */
    @PostField
    private double latitude;
    @PostField
    private double longitude;
    /**
     * Subject codes, sent only when CollectionUtils.isNotEmpty accepts the list.
     */
    @PostField
    private List<Integer> subjects;


    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/v3/admin/coach/update.htm", buildParams())
                .getJsonObject().getBoolean("data");
    }


    /**
     * Builds the pairs in a fixed order from the fields' state at request time, so setters called
     * after request() have no effect on that request.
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
            params.add(new NameValuePair("gender", gender + ""));
        }
        // A teaching age of 0 looks the same as the default, so 0 is never posted.
        if (teachAge > 0) {
            params.add(new NameValuePair("teachAge", teachAge + ""));
        }
        if (jiaxiaoId > -1) {
            params.add(new NameValuePair("jiaxiaoId", jiaxiaoId + ""));
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            params.add(new NameValuePair("cityCode", cityCode));
        }
        // Unlike the other strings, introduction is tested only for null. An empty string is still
        // posted, which lets a caller send an empty introduction; leaving it null omits the field.
        if (introduction != null) {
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
            params.add(new NameValuePair("longitude", Double.toString(longitude)));
        }
        if (latitude > 0) {
            params.add(new NameValuePair("latitude", Double.toString(latitude)));
        }
        if (CollectionUtils.isNotEmpty(subjects)) {
            // fastjson writes the list as a JSON array, so subjects [1, 3] go out as the single
            // value "[1,3]".
            params.add(new NameValuePair("subjects", JSON.toJSONString(subjects)));
        }
        return params;
    }

    /**
     * Takes every field the coach's edited information holds.
     */
    public void setCoachPost(CoachPost coachPost) {
        // Copies name, avatar, phone, gender, teaching age, school id, city, training-ground name
        // and address, and both coordinates. introduction and subjects are not touched and keep
        // whatever was set before. Copied values still pass through buildParams' filters, so an
        // empty name taken from coachPost is not sent. A null coachPost throws
        // NullPointerException at the first getter.
        setName(coachPost.getName());
        setAvatar(coachPost.getAvatar());
        setPhone(coachPost.getPhone());
        setGender(coachPost.getGender());
        setTeachAge(coachPost.getTeachAge());
        setJiaxiaoId(coachPost.getJiaxiaoId());
        setCityCode(coachPost.getCityCode());
        setTrainFieldName(coachPost.getTrainFieldName());
        setTrainFieldAddress(coachPost.getTrainFieldAddress());
        setLatitude(coachPost.getLatitude());
        setLongitude(coachPost.getLongitude());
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

    public List<Integer> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Integer> subjects) {
        this.subjects = subjects;
    }
}
