/*
 * Records an ad click statistic when the bound view is tapped, using the video that the view
 * holder currently holds.
 */
package video.detail;

import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final VideoDetailAdapter.VideoViewHolder holder;

    public AdClickListener(VideoDetailAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A holder with no video bound yet ignores the click entirely.
        if (VideoDetailAdapter.VideoViewHolder.getVideo(holder) == null) {
            return;
        }
        // The soft ad is checked first, so a video flagged as both soft and hard ad fires only the
        // soft ad's click statistic.
        if (VideoDetailAdapter.VideoViewHolder.getVideo(this.holder).isSoftAd()) {
            VideoDetailAdapter.VideoViewHolder.getVideo(this.holder).getSoftAd().getAdItemHandler().fireClickStatistic();
        } else if (VideoDetailAdapter.VideoViewHolder.getVideo(this.holder).isHardAd()) {
            VideoDetailAdapter.VideoViewHolder.getVideo(this.holder).getHardAd().getAdItemHandler().fireClickStatistic();
        }
    }
}
