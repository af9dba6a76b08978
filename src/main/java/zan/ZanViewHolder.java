package zan;

import cn.callalin.android.saturn.core.event.SaturnEventBus;
import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.core.model.ZanModel;
import cn.callalin.android.saturn.core.view.ZanView;

/**
 * A topic's like button: a like given counts on the topic, shows on the button and is told to the
 * community's pages (ZanDetailUpdateModel).
 */
public class ZanViewHolder {
    public final ZanView view;

    public ZanViewHolder(ZanView view) {
        this.view = view;
    }

    public void onZan(ZanModel zanModel) {
        zanModel.topic.setZanCount(zanModel.topic.getZanCount() + 1);
        zanModel.topic.setZanable(false);
        view.setText(String.valueOf(zanModel.topic.getZanCount()));
        view.setLiked(true);
        SaturnEventBus.post(new ZanDetailUpdateModel(zanModel.topic.getTopicId(), 0L, true));
    }
}
