package cn.callalin.android.mars.manager.vo;

/**
 * Where a photo to upload comes from; the pickers list them in this order.
 */
public enum PhotoUploadType {
    CAMERA("拍照"), PHOTO("从相册选取");

    private final String displayName;

    PhotoUploadType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
