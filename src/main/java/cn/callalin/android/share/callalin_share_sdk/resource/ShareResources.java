package cn.callalin.android.share.callalin_share_sdk.resource;

import android.graphics.Bitmap;

/**
 * Makes the content of an image share: from the image's url, or from a bitmap drawn in the app.
 */
public class ShareResources {
    public static ShareResource<String> fromUrl(String imageUrl) {
        return new ShareResource<>(imageUrl);
    }

    public static ShareResource<Bitmap> fromBitmap(Bitmap bitmap) {
        return new ShareResource<>(bitmap);
    }
}
