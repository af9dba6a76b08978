package cn.callalin.android.mars.school.business.me.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 训练场详情：列表、详情接口返回的一项
 */
public class TrainFieldDetailModel implements BaseModel, Serializable {

    private long trainFieldId;
    private String name;
    private String address;
    private String logo;
    private double latitude;
    private double longitude;
    private String introduction;
    private List<Integer> subjectList;

    public long getTrainFieldId() {
        return trainFieldId;
    }

    public void setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<Integer> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<Integer> subjectList) {
        this.subjectList = subjectList;
    }
}
