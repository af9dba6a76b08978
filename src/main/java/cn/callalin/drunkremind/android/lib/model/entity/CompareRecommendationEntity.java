package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * A car recommended for comparison, with the label of why (its type) and that label's colour.
 */
public class CompareRecommendationEntity implements Serializable {
    public CarInfo carInfo;
    public String type;
    public int typeColor;
}
