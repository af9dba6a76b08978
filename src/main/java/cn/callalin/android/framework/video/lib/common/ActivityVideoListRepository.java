package cn.callalin.android.framework.video.lib.common;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import video.ActivityVideoAppendCallback;
import video.ActivityVideoListCallback;
import video.ActivityVideoListRequest;

/** The videos of an activity: a source and a tag. */
public class ActivityVideoListRepository extends VideoListRepository {
    private final String source;
    private final long tagId;

    public ActivityVideoListRepository(String source, long tagId) {
        this.source = source;
        this.tagId = tagId;
    }

    @Override
    public void loadData(Callback callback) {
        new ActivityVideoListRequest(source, tagId, pageSize).deliverTo(new ActivityVideoListCallback(this, callback));
    }

    @Override
    public void loadMore(Callback callback) {
        new ActivityVideoListRequest(source, tagId, pageSize).deliverTo(new ActivityVideoAppendCallback(this, callback));
    }
}
