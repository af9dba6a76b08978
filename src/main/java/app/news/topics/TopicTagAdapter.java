package app.news.topics;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.shrinkflowLayout.FlowLayout;
import cn.callalin.android.shrinkflowLayout.TagAdapter;

/**
 * The subject's topics as tags, by name; a chosen tag is drawn blue.
 */
class TopicTagAdapter extends TagAdapter<AllTopicsEntity.Topic> {
    TopicTagAdapter(TopicFragment fragment, List<AllTopicsEntity.Topic> topics, AllTopicsEntity result) {
        super(topics);
    }

    @Override
    public View getView(FlowLayout parent, int position, AllTopicsEntity.Topic topic) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(topic.name);
        view.setTextColor(new android.content.res.ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xff1dacf9, 0xff333333}));
        return view;
    }
}
