package resource;

import android.graphics.Bitmap;

import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResources;

/**
 * Makes the image of a share from its url or from a bitmap: see {@link ShareResources}.
 */
public class ShareResourceFactory {

    public static ShareResource<String> createNetResource(String imageUrl) {
        return ShareResources.fromUrl(imageUrl);
    }

    public static ShareResource<Bitmap> createBitmapResource(Bitmap bitmap) {
        return ShareResources.fromBitmap(bitmap);
    }
}
