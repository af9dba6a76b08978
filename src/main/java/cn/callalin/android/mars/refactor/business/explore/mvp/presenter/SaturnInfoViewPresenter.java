/*
 * Fills a view of three counters from a SaturnDataModel. bind casts the generic model and hands it
 * to renderData, which either hides the whole view or shows it. When shown, it writes the topic,
 * reply and favorite counts and wires each counter's layout to open its own list page through
 * UrlRouter. Listeners are set anew on every render, replacing earlier ones.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.SaturnDataModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MySettingSaturnInfoView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class SaturnInfoViewPresenter extends MvpPresenter {
    public SaturnInfoViewPresenter(MySettingSaturnInfoView mySettingSaturnInfoView) {
        super(mySettingSaturnInfoView);
    }

    @Override
    public void bind(BaseModel baseModel) {
        // The cast throws ClassCastException for any other model type; a null model passes through
        // and hides the view.
        renderData((SaturnDataModel) baseModel);
    }

    public void renderData(SaturnDataModel saturnDataModel) {
        // A null model means there is nothing to show, so the view is GONE and takes no layout
        // space; no listeners are attached in that case.
        if (saturnDataModel == null) {
            ((MySettingSaturnInfoView) view).setVisibility(View.GONE);
        } else {
            ((MySettingSaturnInfoView) view).setVisibility(View.VISIBLE);
            ((MySettingSaturnInfoView) view).getTopicCountText().setText(saturnDataModel.getTopicCount());
            ((MySettingSaturnInfoView) view).getReplyCountText().setText(saturnDataModel.getReplyCount());
            ((MySettingSaturnInfoView) view).getFavCountText().setText(saturnDataModel.getFavCount());
            ((MySettingSaturnInfoView) view).getTopicCountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://saturn.nav.callalin.cn/user/topicList");
                }
            });
            ((MySettingSaturnInfoView) view).getReplyCountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://saturn.nav.callalin.cn/user/replyList");
                }
            });
            ((MySettingSaturnInfoView) view).getFavCountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://saturn.nav.callalin.cn/user/favorite");
                }
            });
        }
    }

}
