package zan;

import cn.callalin.android.saturn.core.model.ZanDetailModel;
import cn.callalin.android.saturn.core.view.ZanView;

/**
 * Shows a topic's like on its like control: the count, and red once the user has liked it
 * (the topic is then no longer zanable); a bound change plays the like animation when the model
 * asks for it.
 */
public class ZanPresenter {
    private final ZanView zanView;

    public ZanPresenter(ZanView zanView) {
        this.zanView = zanView;
    }

    public void bind(ZanDetailModel model) {
        boolean liked = !model.getTopicData().isZanable();
        zanView.setText(String.valueOf(model.getTopicData().getZanCount()));
        if (model.isPlayAnimation()) {
            zanView.showAnimation(liked, null);
        } else {
            zanView.setLiked(liked);
        }
    }
}
