/*
 * Binds Video entries to grid cells for the multitype adapter. onCreateViewHolder inflates the
 * item layout, and the holder caches its child views. onBindViewHolder fills the series tag,
 * cover, title, avatar, nickname and play count, then installs a new click listener holding that
 * video and holder. Clicks reach the OnItemClickListener given at construction through
 * VideoItemClickListener, which reads host and listener through the static accessors.
 */
package video.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import core.VideoHost;

import util.Analytics;
import image.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import cn.callalin.android.core.utils.StringUtils;

public class VideoItemViewBinder extends ItemViewBinder<Video, VideoItemViewBinder.VideoItemViewHolder> {
    /**
     * Host passed to the statistics call on each click; VideoHomeFragment passes itself here.
     */
    public VideoHost host;
    /**
     * Called with the clicked video and its position. VideoItemClickListener checks it for null
     * first.
     */
    public OnItemClickListener onItemClickListener;

    public VideoItemViewBinder(VideoHost host, OnItemClickListener onItemClickListener) {
        this.host = host;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemViewHolder holder, @NonNull Video data) {
        // Both branches set the visibility, so a recycled cell never keeps the series tag of the
        // video it showed before.
        if (data.getSeries() != null) {
            holder.seriesName.setText(data.getSeries().getName());
            holder.seriesName.setVisibility(View.VISIBLE);
        } else {
            holder.seriesName.setVisibility(View.GONE);
        }
        String dynamicCoverImage = data.getDynamicCoverImage();
        // Uses the dynamic cover, or falls back to the static cover when the dynamic one is empty.
        String coverImage = StringUtils.isEmpty(dynamicCoverImage) ? data.getCoverImage() : dynamicCoverImage;
        ImageLoader.loadImage(holder.coverImage, coverImage, R.drawable.video__image_placeholder);
        // String.valueOf turns a null title into the text "null" instead of throwing.
        holder.titleText.setText(String.valueOf(data.getDisplayTitle()));
        // getUser() is used without a check, so every bound video must have a user.
        ImageLoader.loadImage(holder.avatarImage, data.getUser().getAvatar(), R.drawable.video__default_avatar);
        holder.tvUserName.setText(data.getUser().getNickName());
        holder.playCountText.setText(Analytics.formatPlayCount(data.getPlayCount()));
        // A new listener on each bind holds this bind's video, so a recycled cell always opens the
        // video it is currently showing.
        holder.itemView.setOnClickListener(new VideoItemClickListener(this, data, holder));
    }

    @NonNull
    @Override
    public VideoItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row to the list itself.
        return new VideoItemViewHolder(inflater.inflate(R.layout.video__video_home_item, parent, false));
    }

    /**
     * Called when a video is clicked.
     */
    interface OnItemClickListener {
        /**
         * video列表中的某一项视频被点击时调用
         *
         * @param item video对象
         * @param position 此项视频在其父列表中的位置
         */
        void onItemClick(Video item, int position);
    }

    /**
     * Looks up each child view once at creation, so binding doesn't repeat the findViewById calls.
     */
    static class VideoItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView seriesName;
        public TextView titleText;
        public TextView tvUserName;
        public ImageView avatarImage;
        public TextView playCountText;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_video_home_item_cover);
            seriesName = itemView.findViewById(R.id.tv_video_home_item_series_name);
            titleText = itemView.findViewById(R.id.tv_video_home_item_name);
            tvUserName = itemView.findViewById(R.id.tv_video_home_item_user_name);
            avatarImage = itemView.findViewById(R.id.iv_video_home_item_user_avatar);
            playCountText = itemView.findViewById(R.id.tv_video_home_item_play_count);
        }
    }

    /**
     * Read by VideoItemClickListener, which holds only the binder.
     */
    public static VideoHost getHost(VideoItemViewBinder binder) {
        return binder.host;
    }

    public static OnItemClickListener getOnItemClickListener(VideoItemViewBinder binder) {
        return binder.onItemClickListener;
    }

}
