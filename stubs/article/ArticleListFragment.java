// Stand-in for the maker's news (toutiao) article list: the news service is not rebuilt, so the
// list of the given channel stays empty.
package article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ArticleListFragment extends Fragment {

    public static final String EXTRA_CHANNEL = "channel";

    public static ArticleListFragment newInstance(String channel) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }
}
