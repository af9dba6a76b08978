/*
 * Click handler that sets the holder's closeView to GONE, removing it from layout whichever view
 * was clicked.
 */
package video.detail;

import android.view.View;

public class HideOnClickListener implements View.OnClickListener {
    public final VideoDetailAdapter.VideoViewHolder holder;

    public HideOnClickListener(VideoDetailAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.closeView.setVisibility(View.GONE);
    }
}
