package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.core.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.core.ui.FollowUserItemView;

/**
 * The rows of the list of users who liked a topic: each user's name.
 */
public class TopicZanListAdapter extends DataListAdapter<TopicZanListJsonData, View> {

    public TopicZanListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        return new FollowUserItemView(context);
    }

    @Override
    public void bindView(View view, TopicZanListJsonData data, int position) {
        ((FollowUserItemView) view).setText(data.nickName);
    }
}
