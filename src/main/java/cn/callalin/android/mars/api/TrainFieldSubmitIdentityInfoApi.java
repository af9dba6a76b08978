/*
 * Submits the training field's identity details as a POST and returns the boolean "data" field of
 * the response. These cover the name, the logo with its size, the address, the contact details and
 * the coordinates. Callers fill the fields through setters and then call request(), which turns
 * them into form pairs through buildParams(). A field is sent only when it holds a usable value,
 * so fields left at their defaults are not sent. Empty strings, a jiaxiaoId of -1 or below, and
 * sizes or coordinates not above zero are left out.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交驾校身份信息
 */
public class TrainFieldSubmitIdentityInfoApi extends MarsBaseRequestApi<Boolean> {

    @PostField private String name;
    /**
     * -1 marks the id as unset, because buildParams() sends jiaxiaoId only when it is above -1; an
     * id of 0 is still sent.
     */
    @PostField private int jiaxiaoId = -1;
    @PostField private String logo;
    @PostField private int logoWidth;
    @PostField private int logoHeight;
    @PostField private String address;
    @PostField private String contactName;
    @PostField private String contactPhone;

    /**
     * Both coordinates default to 0, which buildParams() treats the same as unset.
     */
    @PostField private double longitude;
    @PostField private double latitude;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/admin/train-field/submit-identity-info.htm";
        ApiResponse response = httpPost(url, buildParams());
        return response.getJsonObject().getBoolean("data");
    }

    /**
     * Builds the pairs in a fixed order, each behind its own check, so an instance with no setter
     * called yields an empty list.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(name))
            params.add(new NameValuePair("name", name));
        if (jiaxiaoId > -1)
            params.add(new NameValuePair("jiaxiaoId", jiaxiaoId + ""));
        if (StringUtils.isNotEmpty(logo))
            params.add(new NameValuePair("logo", logo));
        if (logoWidth > 0)
            params.add(new NameValuePair("logoWidth", logoWidth + ""));
        if (logoHeight > 0)
            params.add(new NameValuePair("logoHeight", logoHeight + ""));
        if (StringUtils.isNotEmpty(address))
            params.add(new NameValuePair("address", address));
        if (StringUtils.isNotEmpty(contactName))
            params.add(new NameValuePair("contactName", contactName));
        if (StringUtils.isNotEmpty(contactPhone))
            params.add(new NameValuePair("contactPhone", contactPhone));
        // Only values above zero pass, so a negative coordinate is dropped just like 0. A value
        // such as 12.5 is sent as "12.5" by Double.toString.
        if (longitude > 0) {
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

    public void setJiaxiaoId(int jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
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
