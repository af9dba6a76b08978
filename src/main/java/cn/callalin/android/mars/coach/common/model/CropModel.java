/*
 * Carries the four edges of a crop, which PicSelectManager passes along with a picture-selection
 * request. The fields are public, so they can be set directly after the no-argument constructor,
 * which leaves every edge at 0, or all at once through the four-argument constructor.
 */
package cn.callalin.android.mars.coach.common.model;

/**
 * 裁剪图片时的数据载体。
 */
public class CropModel {
    /**
     * 裁剪左位置。
     */
    public int cropLeft;

    /**
     * 裁剪顶部位置。
     */
    public int cropTop;

    /**
     * 裁剪右边位置。
     */
    public int cropRight;

    /**
     * 裁剪底部位置。
     */
    public int cropBottom;

    public CropModel() {
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public int getCropRight() {
        return cropRight;
    }

    public int getCropBottom() {
        return cropBottom;
    }

    public CropModel(int cropLeft, int cropTop, int cropRight, int cropBottom) {
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
    }
}
