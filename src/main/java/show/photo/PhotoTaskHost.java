package show.photo;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.sdk.model.ImageData;
import uk.co.senab.photoview.PhotoView;

/**
 * One page of the photo viewer: the image, the address of the picture to show, and its view.
 */
public class PhotoTaskHost {
    public final ShowPhotoActivity activity;
    public final ImageData imageInfo;
    public final String imageUrl;
    public final PhotoView photoView;

    public PhotoTaskHost(ShowPhotoActivity activity, ImageData imageInfo, String imageUrl, PhotoView photoView) {
        this.activity = activity;
        this.imageInfo = imageInfo;
        this.imageUrl = imageUrl;
        this.photoView = photoView;
    }
}
