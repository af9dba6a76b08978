/*
 * Lists vehicle categories. Each category pairs a lookup code with a database code, a display
 * name, a licence class string, and a flag that is true for the four categories that carry licence
 * classes.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo;

public enum CarStyle {
    XIAO_CHE("xiaoche", "car", "小车", "C1/C2/C3", true),
    HUO_CHE("huoche", "truck", "货车", "A2/B2", true),
    KE_CHE("keche", "bus", "客车", "A1/A3/B1", true),
    MOTO("moto", "moto", "摩托车", "D/E/F", true),

    /**
     * These six entries have an empty licenseType and normalLicense set to false.
     */
    KE_YUN("keyun", "keyun", "客运", "", false),
    HUO_YUN("huoyun", "huoyun", "货运", "", false),
    WEI_XIAN("weixian", "weixian", "危险品", "", false),
    JIAO_LIAN("jiaolian", "jiaolian", "教练员", "", false),

    TAXI("chuzu", "chuzu", "出租车", "", false),
    WANG_YUE_CHE("wangyue", "wangyue", "网约车", "", false),
    ;


    public String carStyle;
    public String dbCarStyle; // 数据库存储的车型
    public String styleName; // 车型的名称, 如: 小车、摩托车等
    public String licenseType; // 驾照类型: C1/C2/C3/D/E/F/A1/A2/A3/B1/B2
    public boolean normalLicense;

    CarStyle(String carStyle, String dbCarStyle, String styleName, String licenseType, boolean normalLicense) {
        this.carStyle = carStyle;
        this.dbCarStyle = dbCarStyle;
        this.styleName = styleName;
        this.licenseType = licenseType;
        this.normalLicense = normalLicense;
    }

    /**
     * Matches the argument against carStyle only, not dbCarStyle, in declaration order. An unknown
     * or null code falls back to XIAO_CHE. For example, "keche" gives KE_CHE, but "truck"
     * (HUO_CHE's database code) gives XIAO_CHE.
     */
    public static CarStyle parseCarStyle(String carStyle) {
        for (CarStyle carStyle1 : CarStyle.values()) {
            // Calling equals on the constant's code makes a null argument return false instead of
            // throwing.
            if (carStyle1.getCarStyle().equals(carStyle)) {
                return carStyle1;
            }
        }
        return CarStyle.XIAO_CHE;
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
}
