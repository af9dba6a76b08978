/*
 * Shows one group's students in a timetable screen, with optional multi-choice selection and
 * lesson counts, plus a button that opens the add-student screen for that group. onInflated runs a
 * fixed sequence: readArguments fills the fields from the fragment arguments, initViews looks up
 * the views, afterViews builds the adapter and registers a data listener with the StudentManager
 * singleton, and bindListeners wires the button. The StudentManager group for groupType decides
 * whether the list or the empty view shows. That choice is checked again on each change the
 * manager reports, until onDestroy unregisters the listener.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment;

import fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.main.timetable.adapter.SelectStudentListAdapter;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import java.util.List;

public class SelectStudentListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the long argument "GROUP" and narrowed to int; it selects the StudentManager
     * group, the empty hint, and the group passed to AddStudentActivity.
     */
    public int groupType;
    public String statName;
    public boolean showLessonsStatistics;
    public boolean isMultiChoice;
    /**
     * The list from the arguments; the adapter is given this same object, and updateStudentList
     * refills it in place. It is null when no list was passed.
     */
    public List<StudentItem> studentList;

    public ListView studentListView;
    public SelectStudentListAdapter adapter;

    public TextView addStudentButton;
    public ViewSwitcher contentSwitcher;//切换内容视图 & EmptyView

    @Override
    public int getLayoutResId() {
        return R.layout.mars_timetable_select_student_list;
    }

    @Override
    public String getStatName() {
        return statName;
    }

    /**
     * Must run after the layout is inflated and before afterViews and bindListeners, which
     * dereference these three views.
     */
    public void initViews() {
        addStudentButton = (TextView) findViewById(R.id.tv_add_student_btn);
        studentListView = (ListView) findViewById(R.id.select_student_list_view);
        contentSwitcher = (ViewSwitcher) findViewById(R.id.content_switcher);
    }

    public void afterViews() {
        // Registered here and removed in onDestroy; the listener field is set by its initializer,
        // so it is already non-null when this runs.
        StudentManager.getInstance().addDataListener(listener);

        adapter = new SelectStudentListAdapter();
        // Both flags come from readArguments, which is why onInflated calls it before this method.
        adapter.setSelectable(isMultiChoice);
        adapter.setShowLessonsDone(showLessonsStatistics);
        // updateStudentList later refills this list and hands it to the adapter again.
        adapter.setData(studentList);
        studentListView.setAdapter(adapter);
        studentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Sets the shown child once at start, before any change event arrives.
        updateEmptyState();
    }

    public void bindListeners() {
        addStudentButton.setOnClickListener(this);
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState){
        // Order matters: afterViews reads the argument fields and the views found by initViews,
        // and bindListeners needs addStudentButton to be found first.
        readArguments(getArguments());
        initViews();
        afterViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        if (v == addStudentButton) {
            AddStudentActivity.start(getContext(), groupType);
        }
    }

    /**
     * Missing booleans read as false and a missing id array or list as null. Selected ids are
     * matched against the passed list, and each match goes into StudentManager as a pending
     * selection.
     */
    public void readArguments(Bundle data) {
        groupType = (int) data.getLong("GROUP");
        statName = data.getString("STAT_NAME");
        isMultiChoice = data.getBoolean("__extra_multi_choice__");
        showLessonsStatistics = data.getBoolean("__extra_show_lessons_statistics_label", false);
        long[] selectedIds = data.getLongArray("__extra_student_selected__");

        studentList = data.getParcelableArrayList("__extra_student_list__");

        // With no ids or no list there is nothing to match, so no pending selections are added.
        if (selectedIds == null || studentList == null ) {
            return;
        }
        //将传递过来的已选中学员放进StudentManager中
        for (long id : selectedIds) {
            // Every item whose id equals the current id is added, so a repeated id or a repeated
            // item adds once per match; the work grows as ids times items.
            for (StudentItem item : studentList) {
                if (item.getId() == id) {
                    StudentManager.getInstance().addPendingSelected(item);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops onDataChanged from calling updateEmptyState for this
        // fragment after destruction.
        StudentManager.getInstance().removeDataListener(listener);
    }

    /**
     * Decides from the manager's group list, not from studentList. Child 1 is shown for a
     * non-empty group, and child 0 with the hint for an empty one: an empty group with groupType 3
     * shows child 0 and the case 3 text. A null group leaves the switcher as it was.
     */
    private void updateEmptyState() {
        StudentGroupDataModel stdGroup = StudentManager.getInstance().getGroup(groupType);
        //当studentList有值时则显示listview，否则显示EmptyView
        if (stdGroup != null) {
            if (stdGroup.getStudentList().size() > 0) {
                contentSwitcher.setDisplayedChild(1);
            } else {
                contentSwitcher.setDisplayedChild(0);
                TextView emtViewText = (TextView) findViewById(R.id.empty_view_text);
                emtViewText.setText(getEmptyHint());
            }
        }
    }

    /**
     * Called by StudentManager on data changes; it only redoes the list/empty switch and does not
     * touch the adapter's data.
     */
    public StudentManager.StudentDataListener listener = new StudentManager.StudentDataListener() {
        @Override
        public void onDataChanged() {
            updateEmptyState();
        }
    };


    /**
     * Replaces the contents in place and hands them to the adapter. Does nothing before
     * afterViews has run or when no list was passed.
     */
    public void updateStudentList(List<StudentItem> newList) {
        // The list is cleared and refilled rather than replaced, so the adapter still holds the
        // object it was first given.
        if (studentList != null && adapter != null) {
            studentList.clear();
            studentList.addAll(newList);
            adapter.setData(studentList);
        }
    }

    /**
     * Each groupType from 1 to 6 has its own hint text; any other value returns an empty hint.
     */
    private String getEmptyHint() {
        switch (this.groupType) {
            case 1:
                return "绑定“科一”学员，实时查看学员科一模拟成绩";
            case 2:
                return "绑定“科二”学员，教学更方便";
            case 3:
                return "绑定“科三”学员，教学更方便";
            case 4:
                return "绑定“科四”学员，实时查看学员科四模拟成绩";
            case 5:
                return "维护好老学员，招生更简单";
            case 6:
                return "“咨询”栏目添加有意向学车学员";
            default:
                return "";
        }
    }

}
