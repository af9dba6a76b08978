package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.common.util.PinyinUtils;

/**
 * A driving school as the pickers list it: id, name and city; the school picker hands it back in
 * its result.
 */
public class SchoolSimpleInfo implements Parcelable {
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

    // the name in pinyin (lower case), which the school search matches on
    public String getPinyin() {
        String pinyin = StringUtils.toPinyin(name);
        return pinyin == null ? "" : pinyin;
    }

    // the letter the school list groups the name under
    public String getFirstLetter() {
        return PinyinUtils.getFirstLetter(name).toUpperCase();
    }

    public SchoolSimpleInfo() {
    }

    protected SchoolSimpleInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(cityCode);
        dest.writeString(cityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolSimpleInfo> CREATOR = new Creator<SchoolSimpleInfo>() {
        @Override
        public SchoolSimpleInfo createFromParcel(Parcel in) {
            return new SchoolSimpleInfo(in);
        }

        @Override
        public SchoolSimpleInfo[] newArray(int size) {
            return new SchoolSimpleInfo[size];
        }
    };
}
