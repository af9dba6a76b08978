/*
 * Holds one point of a voice-broadcast route: a coordinate pair with an optional heading, plus the
 * voice id, title, icon, text and light flag shown for that point. Equality and hashing use only
 * latitude, longitude and direction. Two items at the same place and heading therefore compare
 * equal even when their voice, title or content differ, which matters when items are put in sets
 * or looked up in lists.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.baidu.mapapi.model.LatLng;

/**
 * 线路
 */
public class RouteItemModel implements BaseModel{

    /** 语音id*/
    private long voiceId ;

    /** 纬度*/
    private double latitude;
    /** 经度*/
    private double longitude;
    /** 方向*/
    private Double direction;
    /** 第几个路段*/
    private int index;
    /** 序号*/
    private String title;
    /** 语音说明(音频icon,点击播放)*/
    private String iconUrl;
    /** 语音文字说明*/
    private String content ;
    /** 是否亮灯*/
    private boolean isLight ;

    // 是否是以指令语音中的上车指令,下车指令...
    private boolean defaultInstruction;


    public RouteItemModel() {

    }

    public RouteItemModel(double latitude, double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public RouteItemModel(boolean isLight, String title, String iconUrl, String content) {
        super();
        this.isLight = isLight ;
        // Items built here describe a light announcement rather than a place, so the coordinates
        // are pinned to 0,0. Until a direction is set, any two such items are equal under equals.
        this.latitude = 0;
        this.longitude = 0;
        this.title = title;
        this.iconUrl = iconUrl;
        this.content = content;
    }

    /**
     * v_id becomes voiceId; index, direction, icon and content keep their defaults.
     */
    public RouteItemModel(double latitude, double longitude, String title, long v_id) {
        super();

        this.title = title ;
        this.voiceId = v_id ;

        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** 序号*/
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** 序号*/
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
     * Each call builds a new LatLng from the current fields, so a later setLatitude or
     * setLongitude does not change a LatLng already returned. routeLatLng gives the same result.
     */
    public LatLng getLatLng(){
        return new LatLng(latitude, longitude);
    }

    public boolean isLight() {
        return isLight;
    }

    public void setLight(boolean isLight) {
        this.isLight = isLight;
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

    public boolean isDefaultInstruction() {
        return defaultInstruction;
    }

    public void setDefaultInstruction(boolean defaultInstruction) {
        this.defaultInstruction = defaultInstruction;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteItemModel that = (RouteItemModel) o;

        // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches the bit-based
        // hashing below.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        // Direction is nullable: two nulls match, a null against a value does not, and otherwise
        // Double.equals decides.
        return !(direction != null ? !direction.equals(that.direction) : that.direction != null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Each coordinate's 64 bits are folded to 32 by XORing the high and low halves, then the
        // fields are combined with the usual 31 multiplier. A null direction contributes 0.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        return result;
    }

}
