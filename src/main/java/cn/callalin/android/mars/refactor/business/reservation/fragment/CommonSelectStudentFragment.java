/*
 * Builds a tab screen for picking students, one tab per student group, with each tab hosting a
 * SelectStudentListFragment. The arguments set the selection limit, the starting tab, single or
 * multi choice, which groups are shown and which student ids are hidden. Group data comes from
 * StudentManager. loadStudents asks it to reload when a user is logged in, and both the reload
 * callback and the manager's data-change listener lead to refreshTabs. refreshTabs creates the
 * tabs once and afterwards only relabels them. Login events decide between closing the screen and
 * reloading. Subclasses supply the invite text and its click action.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.view.EmptyView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tab.BaseTabFragment;
import tab.PagerTabItem;

public abstract class CommonSelectStudentFragment extends BaseTabFragment {
    public static final String SELECTED_STUDENT_LIST_KEY = "__extra_selected_student_list";
    /**
     * Static, so the last fragment to run onInflated with arguments sets the value seen through
     * the class; a missing key gives 0.
     */
    public static int maxSelectCount;
    /**
     * Passed to selectTab at the end of every successful refreshTabs, so each data change jumps
     * back to this tab.
     */
    private int selectTabIndex;//选中的tab下标

    private boolean multiChoice;
    private View contentLayout;
    private List<PagerTabItem> tabItems;
    private FrameLayout loadingContainer;
    /**
     * Null means every group from StudentManager gets a tab.
     */
    private long[] showGroupIds;//需要显示的班级id集合
    /**
     * Null means no student is removed from any group.
     */
    private long[] excludeStudentIds;//需要排除的学员id集合

    private MarsUserListener marsUserListener = new MarsUserListener() {
        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            // Callbacks can arrive after the fragment is detached, so nothing touches views or the
            // activity unless it is still added.
            if (isAdded() && getContext() != null) {
                // A logged-in user who is not a coach cannot use this screen and the host activity
                // is closed; a coach triggers a forced reload instead.
                if (user.getRole() != UserRole.COACH) {
                    if (isAdded()) {
                        getActivity().finish(); // 非教练身份直接退出
                    }
                }
                if (user.getRole() == UserRole.COACH) {
                    loadStudents(true);
                }
            }
        }

        @Override
        public void onLoginCancelled() {
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            if (isAdded() && getContext() != null) {
                if (user.getRole() == UserRole.COACH) {
                    loadStudents(true);
                }
            }
        }

        @Override
        public void onUserChanged(@Nullable MarsUser user) {
            // A different user invalidates the shown groups, so the content and any empty tip stay
            // hidden until the next load.
            if (isAdded() && getContext() != null) {
                EmptyTipsUtils.hideEmpty(contentLayout);
                contentLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_student;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // Arguments are read before super.onInflated so these fields are already set when the base
        // tab setup runs.
        if (getArguments()!= null) {
            maxSelectCount = getArguments().getInt("__extra_can_select_count__");
            selectTabIndex = getArguments().getInt("__extra_select_tab_index__");
            multiChoice = getArguments().getBoolean("__extra_multi_choice__");
            showGroupIds = getArguments().getLongArray("__extra_show_group_ids__");
            excludeStudentIds = getArguments().getLongArray("__extra_exclude_student_id__");
            // When false, onInflated skips the first load and data arrives only through the
            // listeners or a later loadStudents call.
            needLoadData = getArguments().getBoolean("__extra_need_load_data__", true);
        }
        super.onInflated(view, savedInstanceState);

        MarsUserManager.getInstance().addListener(marsUserListener);
        // Both listeners registered here are removed in onDestroy.
        StudentManager.getInstance().addDataListener(studentDataListener);

        setScrollable(false);
        setExpandTabs(true);
        contentLayout = findViewById(R.id.content_layout);
        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        TextView helpInviteStudent = (TextView) findViewById(R.id.help_invite_student);
        // The invite link appears only in multi-choice mode; in single choice it is hidden.
        if (multiChoice) {
            helpInviteStudent.setText(getInviteText());
            helpInviteStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInviteClick();
                }
            });
        } else {
            helpInviteStudent.setVisibility(View.GONE);
        }
        if(needLoadData){
            loadStudents(false);
        }
    }

    protected FrameLayout getLoadingContainer() {
        return loadingContainer;
    }

    protected View getContentLayout() {
        return contentLayout;
    }


    /**
     * Starts with no tabs; the real tabs are installed later by refreshTabs through setTabs once
     * group data exists.
     */
    @Override
    protected List<PagerTabItem> createTabItems() {
        return new ArrayList<>();
    }

    private boolean needLoadData = true;//是否需要自己请求数据

    /**
     * Success and failure are handled alike. On failure refreshTabs still runs and shows cached
     * groups, or the empty view with retry if getGroupList returns null.
     */
    protected void loadStudents(boolean forceRefresh) {
        if (MarsUserManager.getInstance().isLoggedIn()) {
            StudentManager.getInstance().reloadGroups(forceRefresh, new StudentManager.StudentOperationCallback() {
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
            // While logged out the content stays hidden; the user listener reloads after a coach
            // logs in.
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StudentManager.getInstance().removeDataListener(studentDataListener);
        MarsUserManager.getInstance().removeListener(marsUserListener);
    }

    private StudentManager.StudentDataListener studentDataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onStudentDataChanged() {
            refreshTabs();
        }
    };

    private void refreshTabs() {
        if (!isAdded()) {
            return;
        }
        List<StudentGroupDataModel> studentGroups = getStudentGroups();
        // Null group data shows the empty view with a retry that calls loadStudents(false).
        // hideEmpty runs first so repeated failures do not stack empty views.
        if (studentGroups == null) {
            // 学员数据有问题
            EmptyTipsUtils.hideEmpty(contentLayout);
            EmptyTipsUtils.showEmpty(contentLayout, new EmptyView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadStudents(false);
                }
            });
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            EmptyTipsUtils.hideEmpty(findViewById(R.id.content_layout));
            findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
            // Tabs are built only on the first non-null result; later calls only relabel tabs
            // found by group id, so groups appearing afterwards get no new tab.
            if (tabItems == null) {
                tabItems = new ArrayList<>();
                for (StudentGroupDataModel model : studentGroups) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("GROUP", model.getGroup());
                    bundle.putString("STAT_NAME", model.getTitle());
                    bundle.putBoolean("__extra_multi_choice__", multiChoice);
                    // The cast holds because getStudentGroups always wraps each student list in a
                    // new ArrayList.
                    bundle.putParcelableArrayList("__extra_student_list__", (ArrayList<? extends Parcelable>) model.getStudentList());
                    TextView textView = new TextView(getContext());
                    textView.setFocusable(true);
                    textView.setGravity(Gravity.CENTER);
                    textView.setSingleLine(false);
                    // The label has the title on one line and the count below it. For example,
                    // title "科二" with 3 students left after exclusion becomes "科二\n(3)".
                    textView.setText(model.getTitle() + "\n" + "(" + model.getStudentList().size() + ")");
                    // The tab id is the group number as text; findTabView and getCurrentGroupId
                    // both rely on this.
                    tabItems.add(new PagerTabItem(new PagerSlidingTabStrip.Tab(String.valueOf(model.getGroup()), textView),
                            SelectStudentListFragment.class, bundle));
                }
                setTabs(tabItems);

            } else {
                for (StudentGroupDataModel model : studentGroups) {
                    PagerSlidingTabStrip.Tab tabView = findTabView(String.valueOf(model.getGroup()));
                    if (tabView != null) {
                        tabView.setText(model.getTitle() + "\n" + "(" + model.getStudentList().size() + ")");
                    }
                }
            }
            selectTab(selectTabIndex);
        }
    }

    /**
     * Returns a filtered copy, or null when the manager has no groups. Each group gets a new model
     * and a new student list, so removals below leave the manager's cached lists untouched, while
     * the StudentItem objects themselves are shared.
     */
    protected List<StudentGroupDataModel> getStudentGroups() {
        List<StudentGroupDataModel> studentGroups = StudentManager.getInstance().getGroupList();
        if (studentGroups == null) {
            return null;
        }
        // 不能修改data的数据源，否则会污染缓存数据源

        List<StudentGroupDataModel> list = new ArrayList<>();
        for (StudentGroupDataModel groupDataModel : studentGroups) {
            StudentGroupDataModel model = new StudentGroupDataModel();
            model.setTitle(groupDataModel.getTitle());
            model.setGroup(groupDataModel.getGroup());
            model.setStudentList(new ArrayList<StudentItem>(groupDataModel.getStudentList()));
            list.add(model);
        }


        // Keeps only groups whose id is in showGroupIds. For example, ids {2, 3} against groups 1
        // to 6 leave groups 2 and 3, in the manager's order rather than the array's.
        if (showGroupIds != null) {
            // 过滤要显示的分组
            Iterator<StudentGroupDataModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                StudentGroupDataModel model = iterator.next();

                boolean exist = false;
                for (long groupId : showGroupIds) {
                    if (model.getGroup() == groupId) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    iterator.remove();
                }
            }
        }

        // Removes excluded students from each copied list; groups left empty still keep their tab
        // with a count of 0.
        if (excludeStudentIds != null) {
            // 排除要过滤到的学员
            for (StudentGroupDataModel groupDataModel : list) {
                if (!CollectionUtils.isEmpty(groupDataModel.getStudentList())) {
                    Iterator<StudentItem> iterator = groupDataModel.getStudentList().iterator();
                    while (iterator.hasNext()) {
                        if (isExcluded(iterator.next().getId())) {
                            iterator.remove();
                        }
                    }
                }
            }

        }

        return list;
    }

    /**
     * Linear scan over excludeStudentIds, so filtering costs students times excluded ids; callers
     * only reach it when the array is non-null.
     */
    private boolean isExcluded(long id) {
        boolean exclude = false;
        for (long studentId : excludeStudentIds) {
            if (id == studentId) {
                exclude = true;
                break;
            }
        }
        return exclude;
    }

    public abstract CharSequence getInviteText();

    public abstract void onInviteClick();

    /**
     * Maps the pager's current page to its tab and parses the tab id, which is the group number,
     * to an int. It returns 0 when parsing falls back or any exception is caught, for example
     * while tabItems is still null before the first refresh.
     */
    public int getCurrentGroupId() {
        int groupId = 0;
        try {
            groupId = MiscUtils.parseInt(tabItems.get(viewPager.getCurrentItem()).getTabView().getId(), 0);
        } catch (Exception e) {
            // ignore
        }
        return groupId;
    }

    @Override
    public String getStatName() {
        return "选择学员";
    }
}
