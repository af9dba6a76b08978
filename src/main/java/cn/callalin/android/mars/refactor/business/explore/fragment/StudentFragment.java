/*
 * Shows a logged-in coach's students as one tab per group, each tab hosting a StudentListFragment;
 * when logged out it shows a login prompt instead. loadStudents asks the StudentManager singleton
 * to load, and refreshTabs reads the manager's cached group list. On the first non-null list
 * refreshTabs builds the tabs; after that it only updates their titles with counts. Listeners on
 * MarsUserManager and StudentManager are registered in onInflated and removed in onDestroy; they
 * reload or refresh on login, user updates and data changes. The group argument decides which
 * groups become tabs.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.fragment.StudentListFragment;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.common.utils.ScoreUtils;
import cn.callalin.android.mars.util.MarsUtils;
import app.tabs.TabFragment;
import app.tabs.TabInfo;
import cn.callalin.android.ui.framework.tips.helper.TipsHelper;
import cn.callalin.android.ui.framework.view.EmptyView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class StudentFragment extends TabFragment {

    private View contentLayout;
    /**
     * Null until refreshTabs first gets a non-null list. Once set, refreshTabs only relabels tabs
     * and never rebuilds them.
     */
    private List<TabInfo> tabModels;
    private LinearLayout loginView;
    /**
     * Group argument: 5 and 6 hide the tab strip, -1 filters out groups 5 and 6, and 6 keeps only
     * the first group.
     */
    private int group;

    public static StudentFragment newInstance(int group) {
        Bundle bundle = new Bundle();
        bundle.putInt("__extra_group__", group);
        StudentFragment studentFragment = new StudentFragment();
        studentFragment.setArguments(bundle);
        return studentFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_student;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            group = bundle.getInt("__extra_group__");
        }

        // For groups 5 and 6, refreshTabs narrows the tabs down, so the strip is hidden.
        if (group == 6 || group == 5) {
            tabStrip.setVisibility(View.GONE);
        }

        // The callbacks can arrive after the fragment is detached; refreshTabs checks isAdded to
        // handle this.
        MarsUserManager.getInstance().addMarsUserListener(marsUserListener);
        StudentManager.getInstance().addStudentDataListener(studentDataListener);

        setSmoothScroll(false);
        setLazyLoad(true);

        loginView = (LinearLayout) findViewById(R.id.login_view);
        contentLayout = findViewById(R.id.content_layout);
        findViewById(R.id.add_student_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarsUtils.onEvent("学员-添加学员");
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    if (tabModels != null) {
                        // Tab ids are group numbers as strings, so the current page's id parses
                        // back to its group. Before the first load, tabModels is null and the tap
                        // does nothing.
                        String id = tabModels.get(viewPager.getCurrentItem()).getTab().getId();
                        StudentAddActivity.launch(getContext(), Integer.parseInt(id));
                    }
                }
            }
        });
        loadStudents(false);
    }

    @Override
    protected List<TabInfo> getInitialTabs() {
        return new ArrayList<>();
    }

    /**
     * Success and failure both call refreshTabs. refreshTabs chooses between the error tips and
     * the tabs based on whether the manager's group list is null.
     */
    private void loadStudents(final boolean isRefresh) {
        if (MarsUserManager.getInstance().isLogin()) {
            loginView.setVisibility(View.GONE);
            StudentManager.getInstance().loadStudents(isRefresh, new StudentManager.StudentOperationCallback() {
                @Override
                public void onSuccess() {
                    contentLayout.setVisibility(View.VISIBLE);
                    refreshTabs();
                }

                @Override
                public void onFailure() {
                    contentLayout.setVisibility(View.VISIBLE);
                    refreshTabs();
                }
            });
        } else {
            loginView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    private MarsUserListener marsUserListener = new MarsUserListener() {
        @Override
        public void onLoginSuccess(@NonNull MarsUser marsUser) {
            // A non-coach login closes the host activity if the fragment is still attached; a
            // coach login reloads with refresh set to true.
            if (marsUser.getRole() != UserRole.COACH && isAdded()) {
                getActivity().finish();
            }

            if (marsUser.getRole() == UserRole.COACH) {
                loadStudents(true);
            }
        }

        @Override
        public void onLoginCancelled() {

        }

        @Override
        public void onUserInfoUpdated(@NonNull MarsUser marsUser) {
            if (marsUser.getRole() == UserRole.COACH) {
                loadStudents(true);
            }
        }

        @Override
        public void onLogout(@NonNull MarsUser marsUser) {
            TipsHelper.hideTips(contentLayout);
            contentLayout.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
    };

    private StudentManager.StudentDataListener studentDataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onStudentDataChanged() {
            // The dialog appears only when the stored trigger count is exactly 3. The count is
            // updated first, so the next data change takes this branch only if the update leaves
            // it at 3.
            if (MarsPreferences.getScoreTriggerCount() == 3) {
                MarsPreferences.updateScoreTriggerCount();

                ScoreUtils.showScoreDialog();
            }
            refreshTabs();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        StudentManager.getInstance().removeStudentDataListener(studentDataListener);
        MarsUserManager.getInstance().removeMarsUserListener(marsUserListener);
    }

    private void refreshTabs() {
        if (!isAdded()) {
            return;
        }
        List<StudentGroupDataModel> dataList = StudentManager.getInstance().getStudentGroupList();
        // With a null list, the content is set to INVISIBLE, not GONE, and the error tips offer a
        // retry through loadStudents(false).
        if (dataList == null) {
            TipsHelper.hideTips(contentLayout);
            TipsHelper.showNetErrorTips(contentLayout, new EmptyView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadStudents(false);
                }
            });
            contentLayout.setVisibility(View.INVISIBLE);
            return;
        }
        TipsHelper.hideTips(findViewById(R.id.content_layout));
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);

        // Tabs are built only on the first non-null list; later calls fall through to the relabel
        // loop below.
        if (tabModels == null) {
            tabModels = new ArrayList<>();
            for (final StudentGroupDataModel item : dataList) {
                // For example, with group 5 only items of group 5 become tabs, and with -1 every
                // group except 5 and 6 does. Any other value keeps all groups.
                if ((group == 5 && item.getGroup() != 5) || (group == -1 && (item.getGroup() == 5 || item.getGroup() == 6)))
                    continue;
                Bundle bundle1 = new Bundle();
                bundle1.putLong("GROUP", item.getGroup());
                bundle1.putString("STAT_NAME", item.getTitle());
                TextView txtView = new TextView(getContext());
                txtView.setFocusable(true);
                txtView.setGravity(Gravity.CENTER);
                txtView.setSingleLine(false);
                // The label carries the student count; a group titled "A" with 12 students reads
                // "A(12)".
                txtView.setText(item.getTitle() + "(" + item.getStudentList().size() + ")");
                tabModels.add(new TabInfo(new PagerSlidingTabStrip.Tab(String.valueOf(item.getGroup()), txtView), StudentListFragment.class, bundle1));
                // With group 6, only the first item in the list becomes a tab.
                if (group == 6) {
                    break;
                }
            }
            setTabs(tabModels);
            return;
        }
        // Only tabs found by group id are relabelled. Groups that were filtered out, or that
        // appeared after the first build, get no tab.
        for (StudentGroupDataModel item : dataList) {
            PagerSlidingTabStrip.Tab tabItem = findTab(String.valueOf(item.getGroup()));
            if (tabItem != null)
                tabItem.setText(item.getTitle() + "(" + item.getStudentList().size() + ")");
        }
    }
}
