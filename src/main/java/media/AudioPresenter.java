package media;

import cn.callalin.android.saturn.core.api.data.detail.TopicMediaJsonData;

/**
 * Shows a topic's voice clip, which plays when tapped.
 */
public interface AudioPresenter {
    void bind(TopicMediaJsonData audio);
}
