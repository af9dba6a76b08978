/*
 * Click handler that sets the holder's hideView to GONE, so it stops taking layout space; the
 * clicked view is not read.
 */
package video.detail;

import android.view.View;

public class HideViewOnClickListener implements View.OnClickListener {
    public final VideoDetailAdapter.VideoViewHolder holder;

    public HideViewOnClickListener(VideoDetailAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.hideView.setVisibility(View.GONE);
    }
}
