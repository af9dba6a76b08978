package cn.callalin.drunkremind.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * A used car on sale, as the car-buying API sends it (fastjson fills the public fields). Prices
 * are in yuan; dates are times in milliseconds. It travels between screens as a Parcelable
 * holding its JSON.
 */
public class CarInfo implements Parcelable {
    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), CarInfo.class);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    public String id;
    public String title;
    public String brandName;
    public String seriesName;
    public Long series;
    public Integer year;
    public String modelName;
    public Double price;
    public Double minReferencePrice;
    public Double maxReferencePrice;
    public Double mileage;
    public Long boardTime;
    public Long createTime;
    public Long insuranceExpires;
    public Long inspectionExpires;
    public String cityName;
    public Integer status;
    public Integer status2;
    public Integer star;
    public int dataSource;
    public String statName;
    public String redirectUrl;
    public List<CarImage> images;
    public List<CarImage> carImages;
    public List<String> reminderInfoList;
    public SellerInfo sellerInfo;
    public MerchantInfo merchantInfo;

    public String getId() {
        return id;
    }

    /** The series name, else the brand name, else the title. */
    public String getDisplayShortName() {
        if (seriesName != null && seriesName.length() > 0) {
            return seriesName;
        }
        return brandName != null && brandName.length() > 0 ? brandName : title;
    }

    /** The lowest reference price in 万 with the given decimals, followed by "万" when withUnit. */
    public String getMinReferencePrice(int decimals, boolean withUnit) {
        return formatWan(minReferencePrice, decimals) + (withUnit ? "万" : "");
    }

    /** The highest reference price in 万 with the given decimals, followed by "万". */
    public String getMaxReferencePrice(int decimals) {
        return formatWan(maxReferencePrice, decimals) + "万";
    }

    private static String formatWan(Double yuan, int decimals) {
        return yuan == null ? "-" : String.format("%." + decimals + "f", yuan / 10000);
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
