package cn.callalin.android.mars.api.vo;

/**
 * 教练提交的资料：入驻和修改个人信息时发给服务器
 */
public class CoachPost implements Cloneable {

    private String name;
    private String avatar;
    private String phone;
    private int gender;
    private int teachAge;
    private int jiaxiaoId;
    private String cityCode;
    private String trainFieldName;
    private String trainFieldAddress;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public int getJiaxiaoId() {
        return jiaxiaoId;
    }

    // the school lists hold the id as a long
    public void setJiaxiaoId(long jiaxiaoId) {
        setJiaxiaoId((int) jiaxiaoId);
    }

    public void setJiaxiaoId(int jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
