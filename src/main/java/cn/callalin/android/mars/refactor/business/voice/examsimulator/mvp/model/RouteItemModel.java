/*
 * Holds a map coordinate with an optional heading and voice id, plus display fields: title, icon
 * URL, content, an index and a highlight flag. Equality and hashing use only latitude, longitude
 * and direction, so two items at the same point with the same heading are equal even when their
 * titles or voice ids differ. The @Expose marks cover voiceId, latitude, longitude and direction;
 * whether the other fields are also serialized depends on how the Gson instance is configured.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.Expose;

public class RouteItemModel implements BaseModel{
    private String title;
    private String iconUrl;
    private String content;
    private int index;
    /**
     * Highlight flag, false unless set by the display constructor or setLight.
     */
    private boolean isLight;
    @Expose(serialize = true)
    private long voiceId;
    @Expose(serialize = true)
    private double latitude;
    @Expose(serialize = true)
    private double longitude;
    @Expose(serialize = true)
    private Double direction;

    public RouteItemModel() {
    }

    public RouteItemModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Display-only item: coordinates are fixed at 0,0, so any two such items with a null direction
     * compare equal.
     */
    public RouteItemModel(boolean isLight, String title, String iconUrl, String content) {
        this.isLight = isLight;
        this.latitude = 0;
        this.longitude = 0;
        this.title = title;
        this.iconUrl = iconUrl;
        this.content = content;
    }

    public RouteItemModel(double latitude, double longitude, String title, long voiceId) {
        this.title = title;
        this.voiceId = voiceId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Builds a new Baidu LatLng from the current fields on each call; routeLatLng below returns
     * the same value.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public boolean isLight() {
        return isLight;
    }

    public void setLight(boolean light) {
        isLight = light;
    }

    public Double getDirection() {
        return direction;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public LatLng routeLatLng() {
        return new LatLng(latitude, longitude);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteItemModel that = (RouteItemModel) o;

        // Double.compare instead of == makes NaN equal to NaN and keeps 0.0 apart from -0.0,
        // matching the doubleToLongBits values used in hashCode.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return (direction != null ? direction.equals(that.direction) : that.direction == null);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Folds the 64-bit pattern into an int by XORing its upper and lower halves, the same fold
        // that Double.hashCode uses.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        return result;
    }
}
