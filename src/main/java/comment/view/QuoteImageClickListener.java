/*
 * Opens the photo viewer at the tapped grid cell and logs a click with the topic and comment ids.
 * ImageGridPresenter.bind creates one for each visible cell, carrying that cell's index.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.ImageData;

import java.util.List;

import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

public class QuoteImageClickListener implements View.OnClickListener {
    public final ImageGridPresenter presenter;
    public final int index;
    public final TopicDetailCommonCommentViewModel model;

    public QuoteImageClickListener(ImageGridPresenter presenter, int index, TopicDetailCommonCommentViewModel model) {
        this.presenter = presenter;
        this.index = index;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Reads the presenter's shared images list at click time rather than a copy, so the viewer
        // gets whatever the presenter last bound; index i matches cell i because cells are filled
        // in list order.
        List<ImageData> images = ImageGridPresenter.getImages(presenter);
        ShowPhotoActivity.showPhotos(index, images);
        StatisticsLogger.logEvent(
                EventKeyBuilder.buildEventName(
                        model,
                        "回复列表-图片-点击"),
                        String.valueOf(model.getCommentListJsonData().getTopicId()),
                        String.valueOf(model.getCommentListJsonData().getCommentId())
        );
    }
}
