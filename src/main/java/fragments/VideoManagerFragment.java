package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The video manager's two tabs: the videos still downloading (tab 0) and the ones kept (tab 1).
 */
public class VideoManagerFragment extends Fragment implements View.OnClickListener {
    private static final String[] TAB_TITLES = {"下载中", "已下载"};

    private final VideoListFragment[] tabs = new VideoListFragment[TAB_TITLES.length];
    private String firstInitTab;
    private int containerId;

    /** The title of the tab to show first; the first tab when null or unknown. */
    public void setFirstInitTab(String firstInitTab) {
        this.firstInitTab = firstInitTab;
    }

    public Fragment getTabFragment(int index) {
        return tabs[index];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabRow = new LinearLayout(inflater.getContext());
        root.addView(tabRow);
        FrameLayout content = new FrameLayout(inflater.getContext());
        containerId = View.generateViewId();
        content.setId(containerId);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        int first = 0;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView tab = new TextView(inflater.getContext());
            tab.setText(TAB_TITLES[i]);
            tab.setTag(i);
            tab.setPadding(40, 20, 40, 20);
            tab.setOnClickListener(this);
            tabRow.addView(tab);
            Bundle arguments = new Bundle();
            arguments.putInt("__extra_list_type__", i + 1);
            tabs[i] = new VideoListFragment();
            tabs[i].setArguments(arguments);
            if (TAB_TITLES[i].equals(firstInitTab)) {
                first = i;
            }
        }
        show(first);
        return root;
    }

    @Override
    public void onClick(View tab) {
        show((Integer) tab.getTag());
    }

    private void show(int index) {
        getChildFragmentManager().beginTransaction().replace(containerId, tabs[index]).commitAllowingStateLoss();
    }
}
