/*
 * Opens the photo viewer at index 0 over the comment's image list when its single image is tapped,
 * and logs the same click event as the grid cells, with topic and comment ids.
 * ImageGridPresenter.bind attaches it only when the lone image has both list and detail data. It
 * holds the model's own list, not the presenter's images copy.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

import java.util.List;

import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

public class SingleImageClickListener implements View.OnClickListener {
    public final ImageGridPresenter presenter;
    public final List imageList;
    public final TopicDetailCommonCommentViewModel model;

    public SingleImageClickListener(ImageGridPresenter presenter, List imageList, TopicDetailCommonCommentViewModel model) {
        this.presenter = presenter;
        this.imageList = imageList;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ShowPhotoActivity.showPhotos(0, imageList);
        StatisticsLogger.logEvent(
                EventKeyBuilder.buildEventName(
                        model,
                        "回复列表-图片-点击"),
                        String.valueOf(model.getCommentListJsonData().getTopicId()),
                        String.valueOf(model.getCommentListJsonData().getCommentId())
        );
    }
}
