/*
 * Binds videos to tag list rows in a multitype RecyclerView list. Each row shows the video's
 * dynamic cover and, when rank display is on, a rank badge for the first three adapter positions.
 * Clicks go through a TagItemClickListener created on each bind, which reads the item listener and
 * the row position through the static accessors here.
 */
package video.tag;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.drakeet.multitype.ItemViewBinder;

import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class VideoTagAdapter extends ItemViewBinder<Video, VideoTagAdapter.TagViewHolder> {

    /**
     * When false, every bound row has its rank image cleared.
     */
    public boolean showRank;// 显示排名

    public VideoTagAdapter(boolean showRank) {
        this.showRank = showRank;
    }

    /**
     * Static accessors let TagItemClickListener read the listener and the holder position. The
     * listener is null until setItemClickListener is called.
     */
    public static ItemClickListener2 getItemClickListener(VideoTagAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Uses ItemViewBinder.getPosition, which gives the holder's position in the whole adapter
     * rather than among rows of this type.
     */
    public static int positionOf(VideoTagAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    /**
     * Looks up the cover and rank image views once per holder, so binding does not search the
     * layout again.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView rankView;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.iv_video_tag_item_cover);
            this.rankView = (ImageView) itemView.findViewById(R.id.iv_video_tag_item_rank);
        }
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new TagViewHolder(layoutInflater.inflate(R.layout.video__video_tag_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, @NonNull Video item) {
        // The placeholder drawable is passed along with the cover URL to the image loader.
        image.ImageLoader.displayImage(holder.coverView, item.getDynamicCoverImage(), R.drawable.video__image_placeholder);
        // Badges follow adapter position: positions 0, 1 and 2 get badges one, two and three. Any
        // other row, or every row when showRank is off, gets resource 0, which clears a badge left
        // on a recycled holder.
        if (showRank && holder.getAdapterPosition() == 0) {
            holder.rankView.setImageResource(R.drawable.video__video_tag_item_no_1);
        } else if (showRank && holder.getAdapterPosition() == 1) {
            holder.rankView.setImageResource(R.drawable.video__video_tag_item_no_2);
        } else if (showRank && holder.getAdapterPosition() == 2) {
            holder.rankView.setImageResource(R.drawable.video__video_tag_item_no_3);
        } else {
            holder.rankView.setImageResource(0);
        }

        // A new listener is attached on each bind so that a click carries the item from the latest
        // bind of this holder.
        holder.itemView.setOnClickListener(new TagItemClickListener(this, holder, item));
    }

    //******************************** public method ********************************
    public VideoTagAdapter.ItemClickListener2 itemClickListener;

    /**
     * May be set to null, which makes row clicks do nothing.
     */
    public void setItemClickListener(VideoTagAdapter.ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked row's adapter position and its video.
     */
    interface ItemClickListener2 {
        void onItemClick(int position, Video item);
    }
}
