package cn.callalin.android.jupiter.model;

/**
 * One user-feature definition: its name, the index of its FeatureValueType, the allowed values
 * (comma separated) and whether it holds several values (1) or one.
 */
public class FeatureModel {

    private String featureName;
    private int valueType;
    private String valueOptions;
    private int multiValue;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getValueOptions() {
        return valueOptions;
    }

    public void setValueOptions(String valueOptions) {
        this.valueOptions = valueOptions;
    }

    public int getMultiValue() {
        return multiValue;
    }

    public void setMultiValue(int multiValue) {
        this.multiValue = multiValue;
    }
}
