/*
 * Holds one point on a route: coordinates, an optional heading, display text, an icon link, a
 * voice id and read, light and default-instruction flags. All fields are public and can also be
 * reached through getters and setters. Equality and hash depend only on latitude, longitude and
 * direction, so two items at the same spot with the same heading are equal even when their titles
 * or voice ids differ. The class is serializable, and getLatLng and routeLatLng each build a fresh
 * LatLng from the stored coordinates.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class RouteItemModel implements BaseModel, Serializable {
    public double latitude;
    public double longitude;
    public int index;
    /**
     * Boxed so that a missing heading can be told apart from a heading of 0; null also takes part
     * in equals and hashCode.
     */
    public Double direction;
    public String title;
    public String content;
    public String iconUrl;
    public long voiceId;
    public boolean read;
    public boolean isLight;
    public boolean defaultInstruction; // 默认单项指令

    public RouteItemModel() {
    }

    public RouteItemModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public RouteItemModel(double latitude, double longitude, String title, long voiceId) {
        this.title = title;
        this.voiceId = voiceId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Builds an item with no real position: coordinates are fixed at 0,0, voiceId stays 0 and
     * direction stays null.
     */
    public RouteItemModel(boolean isLight, String title, String iconUrl, String content) {
        this.isLight = isLight;
        this.latitude = 0;
        this.longitude = 0;
        this.title = title;
        this.iconUrl = iconUrl;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Double getDirection() {
        return direction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Creates a new LatLng from the current coordinates on each call, so later setLatitude or
     * setLongitude calls do not change one already returned.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public boolean isDefaultInstruction() {
        return defaultInstruction;
    }

    public boolean isLight() {
        return isLight;
    }

    public boolean isRead() {
        return read;
    }

    public LatLng routeLatLng() {
        return new LatLng(latitude, longitude);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultInstruction(boolean defaultInstruction) {
        this.defaultInstruction = defaultInstruction;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLight(boolean light) {
        isLight = light;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * Uses exact getClass equality, so a subclass instance never equals a RouteItemModel. Unlike
     * ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RouteItemModel.class != o.getClass()) {
            return false;
        }

        RouteItemModel model = (RouteItemModel) o;

        if (Double.compare(model.latitude, latitude) != 0) {
            return false;
        }
        if (Double.compare(model.longitude, longitude) != 0) {
            return false;
        }
        // Equal when both directions are null, or when both are non-null and Double.equals agrees.
        return !(direction != null ? !direction.equals(model.direction) : model.direction != null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals. It folds the bit patterns of latitude and longitude to 32 bits by XOR of
        // their high and low halves, then adds the direction's hash, or 0 for null. The parts are
        // combined with the usual multiplier of 31.
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        return result;
    }
}
