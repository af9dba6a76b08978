/*
 * Binds the media part of a topic detail item. After the shared base binding, it hands the audio,
 * video and image sub-models to their own presenters and shows only the sub-views whose model is
 * present. The three sub-presenters are built once in the constructor around the view's child
 * views and reused for every bind.
 */
package topic.detail;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonMediaViewModel;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommonView;

import media.AudioPresenter;
import media.AudioPresenterImpl;
import media.VideoPresenter;

public class MediaViewHolder extends TopicDetailBasePresenter<TopicDetailCommonView, TopicDetailCommonMediaViewModel> {

    public ImagePresenter imagePresenter;
    public AudioPresenter audioPresenter;
    public VideoPresenter videoPresenter;

    public MediaViewHolder(TopicDetailCommonView topicMediaView) {
        super(topicMediaView);
        audioPresenter = new AudioPresenterImpl(topicMediaView.getAudio());
        videoPresenter = new VideoPresenter(topicMediaView.getVideo());
        imagePresenter = new ImagePresenter(topicMediaView.getImage());
    }

    @Override
    public void bind(TopicDetailCommonMediaViewModel model) {
        // The base binding runs first, even when model is null.
        super.bind(model);

        if (model == null) {
            return;
        }
        // A null sub-model skips binding and hides that sub-view, so stale presenter data stays
        // out of sight.
        if (model.audioModel != null) {
            audioPresenter.bind(model.audioModel);
        }
        view.getAudio().setVisibility(model.audioModel != null ? View.VISIBLE : View.GONE);

        if (model.videoModel != null) {
            videoPresenter.bind(model.videoModel);
        }
        view.getVideo().setVisibility(model.videoModel != null ? View.VISIBLE : View.GONE);

        if (model.imageModel != null) {
            imagePresenter.bind(model.imageModel);
        }
        view.getImage().setVisibility(model.imageModel != null ? View.VISIBLE : View.GONE);
    }
}
