/*
 * Opens the home page for the topic's subject by adding the subject id as a query parameter to a
 * fixed route, then logs the tap with the topic and subject ids.
 */
package topic.detail;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import statistics.StatisticsLogger;

/**
 * 点击主题
 */
public class SubjectClickListener implements View.OnClickListener {
    public final OwnerTopicDetailPresenter presenter;

    public SubjectClickListener(OwnerTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        String subjectPath = "http://saturn.nav.example/subject/home";
        Uri.Builder builder = Uri.parse(subjectPath).buildUpon();
        // appendQueryParameter encodes the value; the id becomes a string by concatenation.
        builder.appendQueryParameter("subjectId", presenter.viewModel.topicData.getSubjectId() + "");
        UrlRouter.navigate(builder.build().toString());

        StatisticsLogger.logEvent("问答详情页-主题-点击",
                presenter.viewModel.topicData.getTopicId() + "", presenter.viewModel.topicData.getSubjectId() + "");
    }
}
