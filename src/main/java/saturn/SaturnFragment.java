package saturn;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.saturn.refactor.homepage.fragment.ChannelFragmentFactory;

/**
 * A community club's page inside another screen: the community's channel page of the club.
 */
public class SaturnFragment extends Fragment {
    private static final String EXTRA_CLUB_ID = "club_id";

    public static SaturnFragment newInstance(Activity activity, String clubId) {
        SaturnFragment fragment = new SaturnFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CLUB_ID, clubId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.ui_framework__fragment_container);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            long clubId = Long.parseLong(getArguments().getString(EXTRA_CLUB_ID));
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.ui_framework__fragment_container,
                            ChannelFragmentFactory.newInstance(getContext(), clubId, false))
                    .commitAllowingStateLoss();
        }
    }
}
