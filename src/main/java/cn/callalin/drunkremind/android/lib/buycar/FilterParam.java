package cn.callalin.drunkremind.android.lib.buycar;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a buy-car list is filtered by: a brand, labels, levels, a price range (in 10,000 yuan) and
 * a displacement range (in litres). It travels to the list screen as a Parcelable (its JSON).
 */
public class FilterParam implements Parcelable {
    public static final Creator<FilterParam> CREATOR = new Creator<FilterParam>() {
        @Override
        public FilterParam createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), FilterParam.class);
        }

        @Override
        public FilterParam[] newArray(int size) {
            return new FilterParam[size];
        }
    };

    public long brandId;
    public String brandName;
    public List<String> label;
    public List<String> level;
    public int minPrice;
    public int maxPrice;
    public float minDisplacement;
    public float maxDisplacement;

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setLevel(List<String> level) {
        this.level = level;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinDisplacement(float minDisplacement) {
        this.minDisplacement = minDisplacement;
    }

    public void setMaxDisplacement(float maxDisplacement) {
        this.maxDisplacement = maxDisplacement;
    }

    /** The request parameters of the brand set (a filter may be null: no parameters). */
    public static Map<String, String> toParams(FilterParam filterParam) {
        Map<String, String> params = new HashMap<>();
        if (filterParam == null) {
            return params;
        }
        if (filterParam.brandName != null) {
            params.put("brandName", filterParam.brandName);
        }
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }
}
