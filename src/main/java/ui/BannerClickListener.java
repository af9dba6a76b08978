/*
 * Logs a banner click with the banner's tag data, then navigates to the banner's action URL.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.BannerItemViewModel;

import cn.callalin.android.core.activity.UrlRouter;

import statistics.StatisticsLogger;

public class BannerClickListener implements View.OnClickListener {
    public final BannerItemPresenter presenter;
    public final BannerItemViewModel model;

    public BannerClickListener(BannerItemPresenter presenter, BannerItemViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        try {
            // The event, carrying tag id and tag type, is logged only when the banner has tag
            // data; a logging failure is printed and swallowed.
            if (model.tagDetailJsonData != null) {
                StatisticsLogger.logEvent("标签页-点击活动banner",
                        String.valueOf(model.tagDetailJsonData.getTagId()),
                        String.valueOf(model.tagDetailJsonData.getTagType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not logging happened; the presenter attaches this listener only when
        // actionUrl is non-empty.
        UrlRouter.navigate(model.actionUrl);
    }
}
