/*
 * Describes one training field, a driving-school site, with its location, rating counts and the
 * owning school's details, as public fields with matching getters and setters. Most setters return
 * this for chaining, but setImageCount, setNearest and setSubjects return void, so a chain must
 * stop at any of them. The class is Serializable and a BaseModel, and it computes nothing itself.
 * Flags such as isNearest and isMyJiaXiao are only stored, so whatever sets them decides their
 * meaning.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class TrainField implements Serializable, BaseModel {

    public long trainFieldId;
    public String name;

    public String logo;

    public String address;
    public String fenxiaoName;
    /**
     * Unset coordinates stay 0.0, a real point on the map, so these fields alone cannot tell a
     * missing location from one at 0,0.
     */
    public double latitude; // 经纬度
    public double longitude;
    /**
     * Read through isNearest() and written through setNearest(), which returns void unlike most
     * setters here.
     */
    public boolean isNearest; // 是否是离当前位置最近的驾校

    public boolean cooperator; // 是否为合作的驾校
    public int certificationStatus; // 认证状态
    public int cooperationType; // 合作类型
    public int dianpingCount; // 点评数
    /**
     * A count only; the class holds no image list or URLs to check it against.
     */
    public int imageCount;
    public float score; // 评分
    /**
     * An int with no unit stated in this class; nothing here computes it from latitude and
     * longitude, so it holds whatever value was set.
     */
    public int distance;
    public String subjects; // 科目信息

    /**
     * 是否是我的驾校.
     */
    public boolean isMyJiaXiao = false;

    public String getAddress() {
        return address;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public int getDistance() {
        return distance;
    }

    public String getFenxiaoName() {
        return fenxiaoName;
    }

    public int getImageCount() {
        return imageCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getSubjects() {
        return subjects;
    }

    public long getTrainFieldId() {
        return trainFieldId;
    }

    public boolean isCooperator() {
        return cooperator;
    }

    /**
     * Returns the stored flag, which is false unless setMyJiaXiao(true) was called or the public
     * field was assigned.
     */
    public boolean isMyJiaXiao() {
        return isMyJiaXiao;
    }

    public boolean isNearest() {
        return isNearest;
    }

    public TrainField setAddress(String address) {
        this.address = address;
        return this;
    }
    public TrainField setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }
    public TrainField setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }
    public TrainField setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
        return this;
    }
    public TrainField setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }
    public TrainField setDistance(int distance) {
        this.distance = distance;
        return this;
    }
    public TrainField setFenxiaoName(String fenxiaoName) {
        this.fenxiaoName = fenxiaoName;
        return this;
    }
    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
    public TrainField setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }
    public TrainField setLogo(String logo) {
        this.logo = logo;
        return this;
    }
    public TrainField setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public TrainField setMyJiaXiao(boolean myJiaXiao) {
        isMyJiaXiao = myJiaXiao;
        return this;
    }

    public TrainField setName(String name) {
        this.name = name;
        return this;
    }
    public void setNearest(boolean nearest) {
        isNearest = nearest;
    }
    public TrainField setScore(float score) {
        this.score = score;
        return this;
    }
    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }
    /**
     * trainFieldId is the site's own id; jiaxiaoId further down identifies its school, and the two
     * are set independently.
     */
    public TrainField setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
        return this;
    }

    // the first version's signed-in training field: its driving school and that school's city
    public String jiaxiaoName;
    /**
     * A code string kept alongside cityName below; neither is derived from the other, so both must
     * be set for them to agree.
     */
    public String cityCode;

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public TrainField setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public TrainField setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    // the first version's signed-in training field: its school's id and city name, its contact
    public long jiaxiaoId;
    public String cityName;
    /**
     * Stored and returned unchanged like every other field; null until set.
     */
    public String contactName;

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public TrainField setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public TrainField setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public String getContactName() {
        return contactName;
    }

    public TrainField setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }
}
