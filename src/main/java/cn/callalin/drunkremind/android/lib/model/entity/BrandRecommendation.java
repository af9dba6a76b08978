package cn.callalin.drunkremind.android.lib.model.entity;

import java.util.List;

import cn.callalin.drunkremind.android.model.CarBrandInfo;

/** The buy-car home page's row of recommended brands. */
public class BrandRecommendation {
    public List<CarBrandInfo> brandList;

    public List<CarBrandInfo> getBrandList() {
        return brandList;
    }
}
