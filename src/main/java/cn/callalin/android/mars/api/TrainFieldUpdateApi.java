/*
 * Updates the stored training field details with a POST to the update endpoint and returns the
 * boolean "data" field of the response. Fields are filled through setters before request(), and
 * buildParams() turns only the meaningful ones into form pairs. Setting only the address therefore
 * sends only an address pair. The filters match the identity submission request: strings must be
 * non-empty, jiaxiaoId must exceed -1, and sizes and coordinates must be above zero.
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
 * 更新驾校信息
 */
public class TrainFieldUpdateApi extends MarsBaseRequestApi<Boolean> {

    @PostField private String name;
    /**
     * Starts at -1 so that an id never set is not sent; any value from 0 upward is posted.
     */
    @PostField private int jiaxiaoId = -1;
    @PostField private String logo;
    /**
     * Logo sizes pass only when above zero, so a width or height of 0 is treated as absent.
     */
    @PostField private int logoWidth;
    @PostField private int logoHeight;
    @PostField private String address;
    @PostField private String contactName;
    @PostField private String contactPhone;

    @PostField private double longitude;
    @PostField private double latitude;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/admin/train-field/update.htm";
        ApiResponse response = httpPost(url, buildParams());
        return response.getJsonObject().getBoolean("data");
    }

    /**
     * Adds pairs in declaration order, each behind its own check; if no setter was called the list
     * is empty and the post has no parameters.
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
        // Coordinates at or below zero are dropped, so negative values are never sent; 12.5 would
        // go out as "12.5".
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
