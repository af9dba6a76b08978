package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.saturn.core.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.core.ui.FollowUserItemView;

/**
 * The rows of a follow list (title: which list it is, e.g. 关注的人): each user's name.
 */
public class FollowUserListAdapter extends DataListAdapter<FollowUserJsonData, FollowUserItemView> {
    public final ListView listView;
    public final String title;

    public FollowUserListAdapter(Context context, ListView listView, String title) {
        super(context);
        this.listView = listView;
        this.title = title;
    }

    @Override
    public FollowUserItemView newView(Context context, ViewGroup parent) {
        return new FollowUserItemView(context);
    }

    @Override
    public void bindView(FollowUserItemView view, FollowUserJsonData data, int position) {
        view.setText(data.nickName);
    }
}
