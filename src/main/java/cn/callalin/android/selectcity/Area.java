package cn.callalin.android.selectcity;

/**
 * A city or district to choose, by its name.
 */
public class Area {
    public String areaName;

    public String getAreaName() {
        return areaName;
    }
}
