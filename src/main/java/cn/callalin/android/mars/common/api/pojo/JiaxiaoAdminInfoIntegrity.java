package cn.callalin.android.mars.common.api.pojo;

/**
 * Which parts of a driving school's micro-site are filled in.
 */
public class JiaxiaoAdminInfoIntegrity {
    private boolean hasTrainField;
    private boolean hasServiceFeature;
    private boolean hasImage;

    public boolean isHasTrainField() {
        return hasTrainField;
    }

    public void setHasTrainField(boolean hasTrainField) {
        this.hasTrainField = hasTrainField;
    }

    public boolean isHasServiceFeature() {
        return hasServiceFeature;
    }

    public void setHasServiceFeature(boolean hasServiceFeature) {
        this.hasServiceFeature = hasServiceFeature;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }
}
