package media;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import app.saturn.ImageCacheLoader;
import cn.callalin.android.mars.coach.common.activity.MarsFSVideoActivity;
import cn.callalin.android.saturn.core.api.data.detail.TopicMediaJsonData;
import cn.callalin.android.video.VideoEntity;

/**
 * A topic's video as its cover; a tap plays it full screen.
 */
public class VideoPresenter {
    private final ImageView videoView;

    public VideoPresenter(ImageView videoView) {
        this.videoView = videoView;
    }

    public void bind(final TopicMediaJsonData video) {
        ImageCacheLoader.display(videoView, video.getCover());
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<VideoEntity> videos = new ArrayList<>();
                videos.add(new VideoEntity(video.getUrl(), null, 0));
                MarsFSVideoActivity.Companion.start(v.getContext(), videos);
            }
        });
    }
}
