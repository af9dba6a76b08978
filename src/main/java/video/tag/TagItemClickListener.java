/*
 * A click handler for one tag list row. It forwards the click to the adapter's item listener
 * together with the row's position and the video bound to the row.
 */
package video.tag;

import android.view.View;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class TagItemClickListener implements View.OnClickListener {

    public final VideoTagAdapter adapter;
    public final Video item;
    public final VideoTagAdapter.TagViewHolder holder;

    public TagItemClickListener(VideoTagAdapter adapter,
                                VideoTagAdapter.TagViewHolder holder,
                                Video item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is dropped. The position is read at click time, not at
        // bind time, so it reflects later moves of the row.
        if (VideoTagAdapter.getItemClickListener(adapter) != null) {
            VideoTagAdapter.getItemClickListener(adapter).onItemClick(VideoTagAdapter.positionOf(adapter, holder), item);
        }
    }
}
