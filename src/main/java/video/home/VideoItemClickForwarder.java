/*
 * Opens the video detail screen for a tapped grid item. It passes the fragment's repository and
 * the item's adapter position to VideoDetailActivity.launch.
 */
package video.home;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;

public class VideoItemClickForwarder implements VideoItemViewBinder.OnItemClickListener {
    public final VideoHomeFragment fragment;

    public VideoItemClickForwarder(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Video item, int position) {
        VideoDetailActivity.launch(fragment.getContext(), VideoHomeFragment.getVideoRepository(fragment), position);
    }
}
