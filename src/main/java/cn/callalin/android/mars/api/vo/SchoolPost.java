package cn.callalin.android.mars.api.vo;

/**
 * 校企（训练场）提交的资料：入驻和修改身份信息时发给服务器。Two posts are equal when every field is.
 */
public class SchoolPost implements Cloneable {

    private String name;
    private long jiaxiaoId;
    private String logo;
    private int logoWidth;
    private int logoHeight;
    private String address;
    private String contactName;
    private double longitude;
    private double latitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SchoolPost)) {
            return false;
        }
        SchoolPost other = (SchoolPost) o;
        return jiaxiaoId == other.jiaxiaoId && logoWidth == other.logoWidth && logoHeight == other.logoHeight
                && Double.compare(longitude, other.longitude) == 0 && Double.compare(latitude, other.latitude) == 0
                && java.util.Objects.equals(name, other.name) && java.util.Objects.equals(logo, other.logo)
                && java.util.Objects.equals(address, other.address)
                && java.util.Objects.equals(contactName, other.contactName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, jiaxiaoId, logo, address, contactName);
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
