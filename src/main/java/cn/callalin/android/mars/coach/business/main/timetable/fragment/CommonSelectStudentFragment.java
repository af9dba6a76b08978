/*
 * Shows a coach's students as tabs, one tab per student group, for picking one student or several.
 * onViewCreated reads the arguments (selection mode, which groups to show, which students to hide)
 * and registers a login listener and a data listener. loadStudents then asks StudentManager for
 * groups. getStudentGroups copies and filters the manager's list, and refreshTabs uses the result
 * to build the tabs the first time, then only relabels them and refreshes the visible page. The
 * listeners trigger further refreshes and are removed in onDestroy. Subclasses supply the label
 * and click behaviour of the action button, which is shown only in multi-choice mode.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment;

import cn.callalin.android.core.utils.CollectionUtils;
import utils.NumberParser;

import app.tabs.TabInfo;
import app.tabs.TabFragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.view.EmptyView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择学员界面，供子类继承；needLoadData 为 false 时不自动加载数据
 */
public abstract class CommonSelectStudentFragment extends TabFragment {
    public static final String SELECTED_STUDENT_LIST_KEY = "__extra_selected_student_list";
    public View contentLayout;
    public FrameLayout loadingContainer;
    public boolean multiChoice;
    /**
     * Read from the "__extra_can_select_count__" argument. Because it is static, one value is
     * shared by every instance, and the most recently created fragment sets it.
     */
    public static int maxSelectCount;
    // 0 表示显示第一个 选项卡
    public int selectTabIndex;

    // 已选中的学员ID
    public long[] selectedStudentIds;

    // 要显示的分组ID
    public long[] showGroupIds;

    // 要屏蔽的学员ID
    public long[] excludeStudentIds;

    // 是否显示课时统计标签
    public boolean showLessonsStatisticsLabel;

    /**
     * Stays null until the first non-null group list arrives. refreshTabs uses that null to choose
     * between building the tabs and only updating them, so the set of tabs is fixed once it is
     * built.
     */
    public List<TabInfo> tabs;

    /**
     * Each callback first returns if the fragment is detached or has no context, because account
     * events can arrive after the view is gone.
     */
    public MarsUserListener listener = new MarsUserListener() {

        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (!isAdded() || getContext() == null) {
                return;
            }
            // A login by a non-coach closes the hosting activity. Only a coach login forces a
            // reload, and that reload bypasses the cache (true).
            if (user.getRole() != UserRole.COACH && isAdded()) {
                getActivity().finish();
            }
            if (user.getRole() == UserRole.COACH) {
                loadStudents(true);
            }
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            if (!isAdded() || getContext() == null) {
                return;
            }
            if (user.getRole() == UserRole.COACH) {
                loadStudents(true);
            }
        }

        @Override
        public void onLoginFailed() {
        }

        @Override
        public void onLogout(@Nullable MarsUser user) {
            if (!isAdded() || getContext() == null) {
                return;
            }
            // On logout the empty tip is removed and the whole content is hidden, so no empty-list
            // state is shown.
            EmptyTipsUtils.hideEmpty(contentLayout);
            contentLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Read from "__extra_need_load_data__", default true. When false, onViewCreated skips the
     * first load, and tabs appear only after a StudentManager data change or an explicit
     * loadStudents call.
     */
    public boolean needLoadData = true;

    /**
     * Runs refreshTabs whenever StudentManager reports changed data, so changes made elsewhere
     * appear without a new request.
     */
    public StudentManager.StudentDataListener studentDataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onDataChanged() {
            refreshTabs();
        }
    };

    /**
     * Linear scan of excludeStudentIds. getStudentGroups calls it only when that array is
     * non-null.
     */
    private boolean isExcluded(long studentId) {
        for (long excludeId : excludeStudentIds) {
            if (studentId == excludeId) {
                return true;
            }
        }
        return false;
    }

    private void refreshTabs() {
        if (!isAdded()) {
            return;
        }
        List<StudentGroupDataModel> groupDataModelList = getStudentGroups();
        // A null list means the manager has no data yet. The empty view offers a retry, and that
        // retry passes false, so the cache may be used, unlike the login path, which passes true.
        if (groupDataModelList == null) {
            EmptyTipsUtils.hideEmpty(contentLayout);
            EmptyTipsUtils.showEmpty(contentLayout, new EmptyView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadStudents(false);
                }
            });
            contentLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            EmptyTipsUtils.hideEmpty(findViewById(R.id.content));
            findViewById(R.id.content).setVisibility(View.VISIBLE);
        }
        // First build: one tab per group. Each tab is backed by a SelectStudentListFragment whose
        // bundle carries the group id, its students and the selection settings read in
        // onViewCreated.
        if (tabs == null) {
            tabs = new ArrayList<>();
            for (StudentGroupDataModel model: groupDataModelList) {
                Bundle data = new Bundle();
                data.putLong("GROUP", model.getGroup());
                data.putString("STAT_NAME", model.getTitle());
                data.putBoolean("__extra_multi_choice__", multiChoice);
                data.putBoolean("__extra_show_lessons_statistics_label", showLessonsStatisticsLabel);
                data.putLongArray("__extra_student_selected__", selectedStudentIds);
                // The student list travels to the page through the bundle, so this cast succeeds
                // only if the list really is an ArrayList of Parcelable items.
                data.putParcelableArrayList("__extra_student_list__", (ArrayList<? extends Parcelable>) model.getStudentList());

                // Two-line label, title then count. For example, group "A" with 12 students shows
                // "A" above "(12)". setSingleLine(false) lets the newline take effect.
                TextView label = new TextView(getContext());
                label.setFocusable(true);
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(false);
                label.setText(model.getTitle() + "\n(" + model.getStudentList().size() + ")");
                // The tab id is the group id as a string. findTabById and getCurrentTabId both
                // rely on that.
                tabs.add(new TabInfo(
                        new PagerSlidingTabStrip.Tab(String.valueOf(model.getGroup()), label),
                        SelectStudentListFragment.class,
                        data));
            }
            resetDelegates(tabs);
        } else {
            // Later refreshes keep the existing pages. Labels are matched by group id, so a group
            // that was absent at the first build gets no tab. Only the visible page receives the
            // new students.
            for (StudentGroupDataModel model: groupDataModelList) {
                PagerSlidingTabStrip.Tab tab = findTabById(String.valueOf(model.getGroup()));
                if (tab != null) {
                    tab.setText(model.getTitle() + "\n(" + model.getStudentList().size() + ")");
                }
            }
            updateCurrentPageStudents(groupDataModelList);
        }

        // Runs on every refresh that has data, so a data change also asks the pager to show
        // selectTabIndex again.
        setCurrentItem(selectTabIndex);
    }

    /**
     * 只更新当前页面的学员列表
     *
     * @param groupDataModelList 学生分组
     */
    private void updateCurrentPageStudents(List<StudentGroupDataModel> groupDataModelList) {
        if (groupDataModelList == null) {
            return;
        }
        // Only the primary, visible page is updated. currentPos is used as an index into the new
        // list, which assumes the list is in tab order. The bounds check skips the update when the
        // index falls outside the list.
        if (pagerAdapter != null && pagerAdapter.getPrimaryFragment() instanceof SelectStudentListFragment) {
            SelectStudentListFragment fr = (SelectStudentListFragment) pagerAdapter.getPrimaryFragment();
            if (currentPos >= 0 && currentPos < groupDataModelList.size()) {
                fr.updateStudentList(groupDataModelList.get(currentPos).getStudentList());
            }
        }
    }

    /**
     * The request is skipped while logged out. Success and failure both make the content visible
     * and call refreshTabs, which shows the empty view with retry whenever the manager still has
     * no group list.
     */
    public void loadStudents(boolean ignoreCache) {
        if (MarsUserManager.getInstance().isLoggedIn()) {
            StudentManager.getInstance().loadStudentGroups(ignoreCache, new StudentManager.StudentOperationCallback() {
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
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public List<TabInfo> getFragmentInfos() {
        // Returns an empty list, so no pages exist until refreshTabs passes its tabs to
        // resetDelegates.
        return new ArrayList<>();
    }

    /**
     * Parses the current tab's id back to the group id, with 0 as the default. Any exception, for
     * example tabs still being null before the first load, also yields 0.
     */
    public int getCurrentTabId() {
        int id = 0;
        try {
            id = NumberParser.parseInt(tabs.get(pagerView.getCurrentItem()).getTab().getId(), 0);
        } catch (Exception ignore) {}
        return id;
    }

    /**
     * Text for the bottom action button. It is requested only when multiChoice is true.
     */
    public abstract CharSequence getActionLabel();

    /**
     * Called when the action button is clicked, which is possible only in multi-choice mode.
     */
    public abstract void onActionClick();

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_select_student;
    }

    public FrameLayout getLoadingContainer() {
        return loadingContainer;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two listeners registered in onViewCreated. Without this, the singleton
        // managers would keep calling back into a destroyed fragment.
        StudentManager.getInstance().removeDataListener(studentDataListener);
        MarsUserManager.getInstance().removeListener(listener);
    }

    /**
     * Returns null when the manager has no data. Each group gets a new model and a new student
     * list, so the removals below never change the manager's lists. The StudentItem objects
     * themselves are shared.
     */
    public List<StudentGroupDataModel> getStudentGroups() {

        List<StudentGroupDataModel> groupDataModelList = StudentManager.getInstance().getGroupList();
        if (groupDataModelList == null) {
            return null;
        }
        // 对原始数据的深拷贝（List）
        List<StudentGroupDataModel> resList = new ArrayList<>();
        for (StudentGroupDataModel model: groupDataModelList) {
            StudentGroupDataModel newModel = new StudentGroupDataModel();
            newModel.setTitle(model.getTitle());
            newModel.setGroup(model.getGroup());
            newModel.setStudentList(new ArrayList<>(model.getStudentList()));
            resList.add(newModel);
        }
        // 筛选 分组
        if (showGroupIds != null) {
            // With showGroupIds set, groups whose id is not listed are dropped. For example, ids
            // {1, 3} over groups 1, 2 and 3 leave groups 1 and 3. An empty array drops every
            // group.
            Iterator<StudentGroupDataModel> groupDataModelIterator = resList.iterator();
            while (groupDataModelIterator.hasNext()) {
                StudentGroupDataModel nextModel = groupDataModelIterator.next();
                boolean isContains = false;
                for (long showGroupId: showGroupIds) {
                    if (nextModel.getGroup() == showGroupId) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    groupDataModelIterator.remove();
                }
            }
        }
        // 筛选 学员
        if (excludeStudentIds != null) {
            // Excluded students are removed from each remaining group, so the tab counts show the
            // filtered sizes. Groups with null or empty lists are skipped.
            for (StudentGroupDataModel model: resList) {
                if (CollectionUtils.isEmpty(model.getStudentList())) {
                    continue;
                }
                Iterator<StudentItem> iterator = model.getStudentList().iterator();
                while (iterator.hasNext()) {
                    StudentItem item = iterator.next();
                    if (isExcluded(item.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
        return resList;
    }

    @Override
    public String getStatName() {
        return "选择学员";
    }

    // Subclasses hide or show the content from this hook, which runs before onViewCreated.
    @Override
    public void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        contentLayout = contentView.findViewById(R.id.content);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A missing key gives 0, false or null. A null showGroupIds or excludeStudentIds turns
        // that filter off, and a selectTabIndex of 0 selects the first tab.
        Bundle arg = getArguments();
        if (arg != null) {
            maxSelectCount = arg.getInt("__extra_can_select_count__");
            selectTabIndex = arg.getInt("__extra_select_tab_index__");
            multiChoice = arg.getBoolean("__extra_multi_choice__");
            showGroupIds = arg.getLongArray("__extra_show_group_ids__");
            excludeStudentIds = arg.getLongArray("__extra_exclude_student_id__");
            needLoadData = arg.getBoolean("__extra_need_load_data__", true);
            selectedStudentIds = arg.getLongArray("__extra_student_selected__");
            showLessonsStatisticsLabel = arg.getBoolean("__extra_show_lessons_statistics_label", false);
        }
        super.onViewCreated(view, savedInstanceState);
        // Both listeners are added only here and removed in onDestroy.
        MarsUserManager.getInstance().addListener(listener);
        StudentManager.getInstance().addDataListener(studentDataListener);
        setStateFrozen(false);
        setOnlyCurrentVisible(true);
        // Looked up again after super.onViewCreated. getContentLayout and the listeners read this
        // field.
        contentLayout = findViewById(R.id.content);
        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        TextView action = (TextView) findViewById(R.id.action);
        // Single choice hides the action button completely. Multi-choice takes its text and click
        // from the subclass.
        if (multiChoice) {
            action.setText(getActionLabel());
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick();
                }
            });
        } else {
            action.setVisibility(View.GONE);
        }
        // The first automatic load allows cached groups (false).
        if (needLoadData) {
            loadStudents(false);
        }
    }
}
