package cn.callalin.android.jupiter.model;

import java.util.List;

/**
 * The user-feature definitions, as read from JSON: {"data": [feature, ...]}.
 */
public class FeatureList {

    private List<FeatureModel> data;

    public List<FeatureModel> getData() {
        return data;
    }

    public void setData(List<FeatureModel> data) {
        this.data = data;
    }
}
