/*
 * Handles a video's options dialog by item index. Index 0 logs a statistic and asks the presenter
 * to change the public state, and index 1 logs and opens a confirmation dialog whose positive
 * button deletes through DeleteConfirmListener. Any other index does nothing.
 */
package video.detail;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

public class VideoOptionsListener implements DialogInterface.OnClickListener {
    public final boolean isPublic;
    public final Video video;
    public final VideoListFragment fragment;

    public VideoOptionsListener(VideoListFragment fragment, Video video, boolean isPublic) {
        this.fragment = fragment;
        this.video = video;
        this.isPublic = isPublic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            VideoStatisticUtils.a(fragment, "点击设为公开/私密");
            // isPublic picks the value sent: true sends 1 and false sends 2.
            VideoListFragment.getPresenter(fragment).setPublicState(video.getId(), isPublic ? 1 : 2);
        } else if (which == 1) {
            VideoStatisticUtils.a(fragment, "点击删除");
            // The delete happens only from the positive button; the negative button has a null
            // listener, so it just dismisses the dialog.
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage("是否删除此视频”")
                    .setPositiveButton("确认", new DeleteConfirmListener(this))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
