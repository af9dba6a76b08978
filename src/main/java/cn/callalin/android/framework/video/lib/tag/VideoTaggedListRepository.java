package cn.callalin.android.framework.video.lib.tag;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import video.VideoTaggedListRequest;
import video.tag.TaggedListFirstPageCallback;
import video.tag.TaggedListNextPageCallback;

/** The videos of one tag, paged by the cursor that each page answers. */
public class VideoTaggedListRepository extends VideoListRepository {
    private final long tagId;
    public long cursor;

    public VideoTaggedListRepository(long tagId) {
        this.tagId = tagId;
    }

    @Override
    public void loadData(Callback callback) {
        new VideoTaggedListRequest(tagId, 0, pageSize).deliverTo(new TaggedListFirstPageCallback(this, callback));
    }

    @Override
    public void loadMore(Callback callback) {
        new VideoTaggedListRequest(tagId, cursor, pageSize).deliverTo(new TaggedListNextPageCallback(this, callback));
    }
}
