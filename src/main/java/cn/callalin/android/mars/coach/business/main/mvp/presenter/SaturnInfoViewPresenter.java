/*
 * Fills the community-data block of the settings page from a SaturnDataModel. A null model hides
 * the whole block. Otherwise the three counts go into their text views, and each count's layout
 * gets a click handler that routes to its own list page through UrlRouter. The view must already
 * be inflated, because the getters return the child views found in onFinishInflate.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.mvp.model.SaturnDataModel;
import cn.callalin.android.mars.coach.business.main.mvp.view.MySettingSaturnInfoView;

import cn.callalin.android.core.activity.UrlRouter;

/**
 * 我-设置页-社区数据展示模块
 * */
public class SaturnInfoViewPresenter extends BasePresenter2<MySettingSaturnInfoView, SaturnDataModel> {

    public SaturnInfoViewPresenter(MySettingSaturnInfoView view) {
        super(view);
    }

    @Override
    public void bind(SaturnDataModel model) {
        // A null model collapses the block with GONE so it takes no space; listeners from an
        // earlier bind stay attached but cannot be tapped while the block is hidden.
        if (model == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            view.getTopicCountText().setText(model.getTopicCount());
            view.getReplyCountText().setText(model.getReplyCount());
            view.getFavCountText().setText(model.getFavCount());

            view.getTopicCountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://saturn.nav.callalin.cn/user/topicList");
                }
            });
            view.getReplyCountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://saturn.nav.callalin.cn/user/replyList");
                }
            });
            view.getFavCountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://saturn.nav.callalin.cn/user/favorite");
                }
            });
        }
    }
}
