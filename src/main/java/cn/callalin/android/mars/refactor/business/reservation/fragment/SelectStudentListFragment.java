/*
 * Lists one group's students for picking, used as a tab page of CommonSelectStudentFragment. Its
 * arguments carry the group id, the stat name, the choice mode and the student list, which goes
 * into the adapter once in afterViews. On each StudentManager data change, refreshStudents checks
 * the manager's copy of the group and switches between the no-student tip and the list. The
 * add-student text opens StudentAddActivity for this group.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment;

import android.os.Bundle;
import android.support.v7.widget.ListViewCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.business.reservation.adapter.SelectStudentListAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseUIFragment;
import cn.callalin.android.mars.uicore.view.refreshlayout.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class SelectStudentListFragment extends MarsBaseUIFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private int groupId;
    private String statName;
    private boolean multiChoice;
    private List<StudentItem> studentList;

    private TextView addStudentText;
    private SwipeRefreshLayout refreshLayout;
    private ListViewCompat listView;
    private ViewSwitcher viewSwitcher;

    /**
     * Writes the same keys that readExtras reads and that CommonSelectStudentFragment puts in its
     * tab bundles.
     */
    public static SelectStudentListFragment newInstance(int groupId, String statName, boolean multiChoice, List<StudentItem> studentList) {
        Bundle bundle = new Bundle();
        bundle.putInt("GROUP", groupId);
        bundle.putString("STAT_NAME", statName);
        bundle.putBoolean("__extra_multi_choice__", multiChoice);
        bundle.putSerializable("__extra_student_list__", (Serializable) studentList);

        SelectStudentListFragment fragment = new SelectStudentListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__fragment_select_student_list;
    }

    @Override
    public void initViews() {
        addStudentText = (TextView) findViewById(R.id.add_student_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_layout);
        listView = (ListViewCompat) findViewById(R.id.student_list_view);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.student_list_view_switcher);
    }

    @Override
    public void bindListeners() {
        addStudentText.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is turned off, so onRefresh runs only if it is re-enabled;
        // refreshStudents clears the refreshing state in any case.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void readExtras(Bundle bundle) {
        // Accepts the int from newInstance or the long that CommonSelectStudentFragment puts
        // under "GROUP", narrowed to an int.
        Object group = bundle.get("GROUP");
        groupId = group instanceof Number ? ((Number) group).intValue() : 0;
        statName = bundle.getString("STAT_NAME");
        multiChoice = bundle.getBoolean("__extra_multi_choice__");
        studentList = bundle.getParcelableArrayList("__extra_student_list__");
    }

    @Override
    public void afterViews() {
        // Registered here and removed in onDestroy.
        StudentManager.getInstance().addDataListener(studentDataListener);
        SelectStudentListAdapter adapter = new SelectStudentListAdapter();
        adapter.setSelectMode(multiChoice);
        // The adapter keeps the list from the arguments; refreshStudents never replaces it.
        adapter.setData(studentList);

        listView.setAdapter(adapter);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshStudents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StudentManager.getInstance().removeDataListener(studentDataListener);
    }

    private StudentManager.StudentDataListener studentDataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onStudentDataChanged() {
            refreshStudents();
        }
    };

    private void refreshStudents() {
        // Looks the group up in StudentManager rather than in the argument list, so exclusions
        // applied by the parent do not count here. A null model leaves the current view unchanged.
        StudentGroupDataModel model = StudentManager.getInstance().getGroupById(groupId);
        if (model != null) {
            if (model.getStudentList().size() > 0) {
                // Child 1 is the list and child 0 the no-student tip.
                viewSwitcher.setDisplayedChild(1);
            } else {
                viewSwitcher.setDisplayedChild(0);
                ((TextView) findViewById(R.id.tips_no_student)).setText(getNoStudentTips());
            }
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Group ids 1 to 6 each have their own tip; any other id gives an empty string.
     */
    private String getNoStudentTips() {
        String tips = "";
        switch (groupId) {
            case 1:
                tips = "绑定“科一”学员，实时查看学员科一模拟成绩";
                break;
            case 2:
                tips = "绑定“科二”学员，教学更方便";
                break;
            case 3:
                tips = "绑定“科三”学员，教学更方便";
                break;
            case 4:
                tips = "绑定“科四”学员，实时查看学员科四模拟成绩";
                break;
            case 5:
                tips = "维护好老学员，招生更简单";
                break;
            case 6:
                tips = "“咨询”栏目添加有意向学车学员";
                break;
        }
        return tips;
    }

    @Override
    public String getStatName() {
        return statName;
    }

    @Override
    public void onRefresh() {
        refreshStudents();
    }

    @Override
    public void onClick(View v) {
        // Only the add-student text is handled; other views passed here are ignored.
        if (v == addStudentText) {
            StudentAddActivity.start(getContext(), groupId);
        }
    }
}
