/*
 * Shows two tabs of exam results, one ExamListFragment per group, and keeps the screen tied to a
 * logged-in coach. After inflation it registers a user listener, then asks for login when no user
 * is logged in. Cancelling the login closes the host activity, and so does an update whose role is
 * not COACH. Selecting a tab logs an analytics event chosen by the tab position.
 */
package cn.callalin.android.mars.refactor.business.exam.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import tab.BaseTabFragment;
import tab.PagerTabItem;

public class ExamTabFragment extends BaseTabFragment {

    /**
     * Each callback that acts first returns when the fragment is detached or has no context, since
     * there is then no activity to finish and no pager to refresh.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            if (!isAdded() || getContext() == null) {
                return;
            }
            if (user.getRole() != UserRole.COACH) {
                if (isAdded()) {
                    getActivity().finish();
                }
            }
            // Runs after the role check too, so the pager is refreshed even when finish was just
            // called.
            getPagerAdapter().notifyDataSetChanged();
        }

        @Override
        public void onUserLogin(@NonNull MarsUser user) {

        }

        @Override
        public void onUserLogout(@NonNull MarsUser user) {

        }

        @Override
        public void onLoginCancelled() {
            if (!isAdded() || getContext() == null) {
                return;
            }
            if (isAdded()) {
                getActivity().finish();
            }
        }
    };

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        registerUserListener();
    }

    private void registerUserListener() {
        // The listener is added before login is requested, so the outcome of that login, including
        // a cancel, reaches it.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        }
    }

    @Override
    protected List<PagerTabItem> createTabItems() {
        List<PagerTabItem> pagerTabItems = new ArrayList<>();

        Bundle bundle1 = new Bundle();
        // Group values follow the builder's meaning, 1 for subject one and 4 for subject four,
        // matching the tab titles.
        bundle1.putInt(ExamListFragment.KEY_GROUP, 1);
        pagerTabItems.add(new PagerTabItem(new PagerSlidingTabStrip.Tab("科目一", "科目一"), ExamListFragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putInt(ExamListFragment.KEY_GROUP, 4);
        pagerTabItems.add(new PagerTabItem(new PagerSlidingTabStrip.Tab("科目四", "科目四"), ExamListFragment.class, bundle2));

        return pagerTabItems;
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position 0 is the group 1 tab and any other position the group 4 tab, following the
        // order in createTabItems; reordering the tabs means changing this mapping as well.
        if (position == 0) {
            MarsUtils.onEvent("理论成绩-科一");
        } else {
            MarsUtils.onEvent("理论成绩-科四");
        }
    }

    @Override
    public String getStatName() {
        return "考试成绩页面";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_exam_tab;
    }
}
