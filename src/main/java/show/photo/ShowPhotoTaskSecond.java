/*
 * Runnable that, when run, loads the photo into its view using the activity, image info, URL and
 * view held by parent.owner.host.
 */
package show.photo;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;

public class ShowPhotoTaskSecond implements Runnable {
    public final CommentRemovalTask parent;

    public ShowPhotoTaskSecond(CommentRemovalTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The host chain is read at run time, so it must be set by then.
        PhotoTaskHost host = parent.owner.host;
        ShowPhotoActivity.loadPhoto(host.activity, host.imageInfo, host.imageUrl, host.photoView);
    }
}
