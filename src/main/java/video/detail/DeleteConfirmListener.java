/*
 * Handles the delete dialog's confirm button by asking the fragment's presenter to delete the
 * video held by the originating options listener; the pressed button index is not read.
 */
package video.detail;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final VideoOptionsListener listener;

    public DeleteConfirmListener(VideoOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoListFragment.getPresenter(listener.fragment).deleteVideo(listener.video.getId());
    }
}
