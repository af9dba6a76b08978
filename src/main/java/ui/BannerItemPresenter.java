/*
 * Binds a banner item by loading its image, with the default divider color as placeholder, and
 * attaching a logging and navigating click listener only when the model has an action URL.
 */
package ui;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.mvp.model.BannerItemViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.BannerItemView;

import app.saturn.ImageCacheLoader;

import cn.callalin.android.core.utils.StringUtils;

public class BannerItemPresenter extends BasePresenter2<BannerItemView, BannerItemViewModel> {

    public BannerItemPresenter(BannerItemView view) {
        super(view);
    }

    @Override
    public void bind(BannerItemViewModel model) {
        // A null model leaves the view untouched, including any image and listener from an earlier
        // bind.
        if (model == null) {
            return;
        }
        ImageCacheLoader.display(view.getBannerView(), model.bannerUrl, R.color.saturn__default_divider_color);

        // An empty actionUrl clears any listener set on a reused view by an earlier bind.
        if (StringUtils.isNotEmpty(model.actionUrl)) {
            view.getBannerView().setOnClickListener(new BannerClickListener(this, model));
        } else {
            view.getBannerView().setOnClickListener(null);
        }
    }
}
