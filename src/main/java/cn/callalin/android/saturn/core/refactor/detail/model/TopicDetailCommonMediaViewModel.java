package cn.callalin.android.saturn.core.refactor.detail.model;

import java.util.List;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.api.data.detail.TopicMediaJsonData;
import cn.callalin.android.saturn.sdk.model.ImageData;

/**
 * The topic's own row with what it carries besides text: its voice clip, video and pictures, each
 * null when it has none.
 */
public class TopicDetailCommonMediaViewModel extends TopicDetailCommonViewModel {
    public final TopicMediaJsonData audioModel;
    public final TopicMediaJsonData videoModel;
    public final List<ImageData> imageModel;

    public TopicDetailCommonMediaViewModel(TopicDetailJsonData topicData, long tagId, long zoneId) {
        super(topicData, tagId, zoneId);
        audioModel = topicData.getAudio();
        videoModel = topicData.getVideo();
        imageModel = topicData.getImageList() == null || topicData.getImageList().isEmpty() ? null : topicData.getImageList();
    }
}
