package cn.callalin.android.mars.common.api.pojo;

/**
 * A driving school as the pickers list it: id, name and city.
 */
public class SchoolSimpleInfo {
    private long id;
    private String name;
    private String cityCode;
    private String cityName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
