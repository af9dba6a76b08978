/*
 * Binds one bundling item on the topic detail page into its view. It shows the item's image and
 * title, hides the divider for the item at index 1, and attaches a click listener that holds this
 * presenter and the model.
 */
package topic.detail;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBundlingViewModel;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailBundlingView;

import app.presenter.BasePresenter2;
import app.saturn.ImageCacheLoader;

public class BundlingViewHolder extends BasePresenter2<TopicDetailBundlingView, TopicDetailBundlingViewModel> {

    public BundlingViewHolder(TopicDetailBundlingView bundlingView) {
        super(bundlingView);
    }

    @Override
    public void bind(TopicDetailBundlingViewModel model) {
        // A null model or missing bundling data returns early, so the view keeps whatever it
        // showed before.
        if (model == null || model.bundlingData == null) {
            return;
        }
        // Index 1 gets no divider, while any other index, such as 0 or 2, shows it.
        if (model.index == 1) {
            view.divider.setVisibility(View.GONE);
        } else {
            view.divider.setVisibility(View.VISIBLE);
        }

        ImageCacheLoader.display(view.imageView, model.bundlingData.imageUrl);
        view.titleTv.setText(model.bundlingData.title);
        view.setOnClickListener(new BundlingClickListener(this, model));
    }
}
