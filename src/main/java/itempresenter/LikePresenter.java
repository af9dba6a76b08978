package itempresenter;

import android.view.View;

import cn.callalin.android.saturn.core.model.ZanModel;
import cn.callalin.android.saturn.core.view.ZanView;
import zan.ZanViewHolder;

/**
 * A topic's like button: shows its likes, and a tap likes it once.
 */
public class LikePresenter {
    public final ZanView view;

    public LikePresenter(ZanView view) {
        this.view = view;
    }

    public void bind(final ZanModel zanModel) {
        view.setText(String.valueOf(zanModel.topic.getZanCount()));
        view.setLiked(!zanModel.topic.isZanable());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!view.isLiked()) {
                    new ZanViewHolder(view).onZan(zanModel);
                }
            }
        });
    }
}
