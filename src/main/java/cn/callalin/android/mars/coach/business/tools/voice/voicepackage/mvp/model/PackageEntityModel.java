package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

/**
 * 教练当前使用的语音包：城市和语音包类型
 */
public class PackageEntityModel {

    private String cityCode;
    private String cityName;
    private int voiceBroadcastPackageType;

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

    public int getVoiceBroadcastPackageType() {
        return voiceBroadcastPackageType;
    }

    public void setVoiceBroadcastPackageType(int voiceBroadcastPackageType) {
        this.voiceBroadcastPackageType = voiceBroadcastPackageType;
    }
}
