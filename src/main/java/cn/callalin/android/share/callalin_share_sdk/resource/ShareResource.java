package cn.callalin.android.share.callalin_share_sdk.resource;

/**
 * The image of a share: a local path or a network url.
 */
public class ShareResource {
    private final String imagePath;
    private final String imageUrl;

    public ShareResource(String imagePath, String imageUrl) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
