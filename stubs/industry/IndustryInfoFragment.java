// Stand-in for the maker's news (toutiao) industry news list: the news service is not rebuilt, so
// the list of the given title and category stays empty.
package industry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class IndustryInfoFragment extends Fragment {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CATEGORY = "category";

    public static IndustryInfoFragment newInstance(String title, int category) {
        IndustryInfoFragment fragment = new IndustryInfoFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putInt(EXTRA_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }
}
