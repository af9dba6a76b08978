package cn.callalin.android.saturn.core.refactor.detail.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;

/**
 * The "more" button of a topic's title bar; its menu reloads the topic with its replies.
 */
public class TopicDetailMoreMenu extends FrameLayout {
    private final ImageView imageView;

    public TopicDetailMoreMenu(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void show(Activity activity, TopicDetailJsonData topic, final TopicDetailDataService dataService) {
        if (activity == null || topic == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(activity, this);
        menu.getMenu().add("刷新").setOnMenuItemClickListener(item -> {
            dataService.requestReload();
            return true;
        });
        menu.show();
    }
}
