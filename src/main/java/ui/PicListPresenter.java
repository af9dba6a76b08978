package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.saturn.ImageCacheLoader;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListPicItemModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListPicLayoutModel;

/**
 * Shows a row of pictures; a tap on one opens its link.
 */
public class PicListPresenter {
    public final LinearLayout view;

    public PicListPresenter(LinearLayout view) {
        this.view = view;
    }

    public void bind(HotListPicLayoutModel model) {
        view.removeAllViews();
        int size = (int) (80 * view.getResources().getDisplayMetrics().density + 0.5f);
        for (final HotListPicItemModel item : model.getDataList()) {
            ImageView image = new ImageView(view.getContext());
            ImageCacheLoader.displayImage(image, item.getImageUrl(), SaturnR.drawable.saturn__tag_detail_round_bg);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate(item.getActionLink());
                }
            });
            view.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }
}
