package show.photo;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;

/**
 * Loads the photo of the viewer's latest page, on the main thread.
 */
public class CommentRemovalTask implements Runnable {
    public final ShowPhotoActivity owner;

    public CommentRemovalTask(ShowPhotoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.runOnUiThread(new ShowPhotoTaskFirst(this));
    }
}
