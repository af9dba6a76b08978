/*
 * Enumerates vehicle and qualification categories, each pairing a key string, a second key, a
 * display name, license classes and a flag for standard licenses. parseCarStyle maps a key back to
 * its constant.
 */
package cn.callalin.android.mars.refactor.business.teachvideo;

public enum CarStyle {
    XIAO_CHE("xiaoche", "car", "小车", "C1/C2/C3", true),
    HUO_CHE("huoche", "truck", "货车", "A2/B2", true),
    KE_CHE("keche", "bus", "客车", "A1/A3/B1", true),
    MOTO("moto", "moto", "摩托车", "D/E/F", true),
    /**
     * From here on, entries have an empty license type and normalLicense false; the four above
     * carry license classes and true.
     */
    KE_YUN("keyun", "keyun", "客运", "", false),
    HUO_YUN("huoyun", "huoyun", "货运", "", false),
    WEI_XIAN("weixian", "weixian", "危险品", "", false),
    JIAO_LIAN("jiaolian", "jiaolian", "教练员", "", false),
    TAXI("chuzu", "chuzu", "出租车", "", false),
    WANG_YUE_CHE("wangyue", "wangyue", "网约车", "", false),;

    String carStyle;
    String dbCarStyle;
    String styleName;
    String licenseType;
    boolean normalLicense;

    CarStyle(String s, String d, String n, String t, boolean normal) {
        carStyle = s;
        dbCarStyle = d;
        styleName = n;
        licenseType = t;
        normalLicense = normal;
    }

    public String getCarStyle() {
        return carStyle;
    }

    public String getDBCarStyle() {
        return dbCarStyle;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public boolean isNormalLicense() {
        return normalLicense;
    }

    /**
     * Only the first constructor string is matched, so "huoche" gives HUO_CHE but "truck" falls
     * back to XIAO_CHE, as do null and unknown keys.
     */
    public static CarStyle parseCarStyle(String s) {
        for (CarStyle carStyle : CarStyle.values()) {
            if (carStyle.getCarStyle().equals(s)) {
                return carStyle;
            }
        }

        return XIAO_CHE;
    }
}
