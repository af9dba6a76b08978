package cn.callalin.android.framework.video.lib.tag;

import java.util.Iterator;
import java.util.List;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import video.RecommendVideoListRequest;
import video.VideoTaggedListRequest;
import video.tag.TaggedWithInitialFirstPageCallback;
import video.tag.TaggedWithInitialNextPageCallback;

/**
 * The videos of a tag opened at one video: the first page is recommended beside it, the next ones
 * are the tag's pages, without that video again.
 */
public class VideoTaggedWithInitialVideoListRepository extends VideoListRepository {
    private final String source;
    private final long tagId;
    private final long initialVideoId;
    public long cursor;

    public VideoTaggedWithInitialVideoListRepository(String source, long tagId, long initialVideoId) {
        this.source = source;
        this.tagId = tagId;
        this.initialVideoId = initialVideoId;
    }

    public void filterInitialVideo(List<Video> list) {
        if (list == null) {
            return;
        }
        for (Iterator<Video> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getId() == initialVideoId) {
                it.remove();
            }
        }
    }

    @Override
    public void loadData(Callback callback) {
        new RecommendVideoListRequest(source, 0, initialVideoId, pageSize).deliverTo(new TaggedWithInitialFirstPageCallback(this, callback));
    }

    @Override
    public void loadMore(Callback callback) {
        new VideoTaggedListRequest(tagId, cursor, pageSize).deliverTo(new TaggedWithInitialNextPageCallback(this, callback));
    }
}
