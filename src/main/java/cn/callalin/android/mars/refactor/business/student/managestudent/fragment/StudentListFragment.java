/*
 * Shows the students of one group, taken from the StudentManager singleton, and lets the user move
 * a student to another group or change its sticky flag. The group id and stat name travel in the
 * arguments Bundle from newInstance to parseArguments. afterViews registers a data listener,
 * builds the adapter and fills the list, and onDestroy unregisters that listener. Each refresh,
 * whether from the listener or from onRefresh, reads the group again and switches between the
 * empty view and the list. A row's option click opens a dialog whose choices are kept in a
 * SelectSubjectItemModel and sent to StudentManager through changeStudentGroup.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.api.eo.StudentGroup;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.H5PageLauncher;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.business.student.managestudent.adapter.ManageStudentListAdapter;
import cn.callalin.android.mars.refactor.business.student.managestudent.adapter.SelectSubjectAdapter;
import cn.callalin.android.mars.refactor.business.student.managestudent.listener.ManageStudentListener;
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.SelectSubjectItemModel;
import cn.callalin.android.mars.uicore.base.MarsBaseUIFragment;
import cn.callalin.android.mars.uicore.view.refreshlayout.SwipeRefreshLayout;
import cn.callalin.android.mars.view.alertdialog.CommonOptionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 名下学员-列表
 *
 */
public class StudentListFragment extends MarsBaseUIFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    public static final String UPDATE_GROUP_ACTION = "update_group";
    private TextView addStudentView;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ManageStudentListAdapter studentAdapter;
    private ViewSwitcher listSwitcher;

    //当前展示的分组
    private int groupType;
    /**
     * Empty list handed to the adapter in afterViews so it has data before the first refresh;
     * later refreshes give the adapter the group's own list, not this one.
     */
    private List<StudentItem> studentList;

    // 是用于统计的name
    private String statName;

    /**
     * Stores the group id under "GROUP" and the stat name under "STAT_NAME"; parseArguments reads
     * back these same keys, so the two must change together.
     */
    public static StudentListFragment newInstance(int groupType, String statName) {
        Bundle args = new Bundle();
        args.putInt("GROUP", groupType);
        args.putString("STAT_NAME", statName);
        StudentListFragment fragment = new StudentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__fragment_student_list;
    }

    @Override
    public void initViews() {
        addStudentView = (TextView) findViewById(R.id.add_student_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_layout);
        listView = (ListView) findViewById(R.id.student_list_view);
        listSwitcher = (ViewSwitcher) findViewById(R.id.student_list_view_switcher);
        // Group 6 gets a different label here, and in onClick it opens a page instead of the
        // add-student screen; this reads groupType, so parseArguments must already have run.
        if (6 == groupType) {
            addStudentView.setText("制作我的招生名片");
        }
    }

    @Override
    public void bindListeners() {
        addStudentView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The refresh layout is disabled right after this fragment is set as its listener.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        groupType = bundle.getInt("GROUP");
        statName = bundle.getString("STAT_NAME");
    }

    @Override
    public void afterViews() {
        // Registered before the first refresh and removed in onDestroy, so StudentManager data
        // changes reload this list while the fragment lives.
        StudentManager.getInstance().addDataListener(dataListener);
        studentList = new ArrayList<>();
        studentAdapter = new ManageStudentListAdapter(studentListener);
        studentAdapter.setData(studentList);
        listView.setAdapter(studentAdapter);
        refreshStudentList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        StudentManager.getInstance().removeDataListener(dataListener);
    }

    private StudentManager.StudentDataListener dataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onStudentDataChanged() {
            refreshStudentList();
        }
    };

    private void refreshStudentList() {
        // groupType is used directly as the group id. If StudentManager has no such group, the
        // switcher and adapter keep their current state and only the refresh indicator is stopped.
        StudentGroupDataModel group = StudentManager.getInstance().getGroupById(groupType);
        if (group != null) {
            if (group.getStudentList().size() > 0) {
                // Child 1 is shown when the group has students; child 0, with the tip for this
                // groupType, when it has none. For example, a group with 3 students shows child 1.
                listSwitcher.setDisplayedChild(1);
            } else {
                listSwitcher.setDisplayedChild(0);
                ((TextView) findViewById(R.id.tips_no_student)).setText(getNoStudentTips());
            }
            studentAdapter.setData(group.getStudentList());
        }
        // Runs on every pass, whether or not the group was found, so the indicator does not stay
        // on after onRefresh.
        refreshLayout.setRefreshing(false);
    }

    private String getNoStudentTips() {
        // groupType 1 to 6 each has its own two-line tip; any other value matches no case and
        // leaves this empty string.
        String noStudentTips = "";
        switch (groupType) {
            case 1:
                noStudentTips = "添加“科一”学员\n实时查看学员科一模拟成绩";
                break;
            case 2:
                noStudentTips = "添加“科二”学员\n预约练车特别方便";
                break;
            case 3:
                noStudentTips = "添加“科三”学员\n预约练车特别方便";
                break;
            case 4:
                noStudentTips = "添加“科四”学员\n实时查看学员科四模拟成绩";
                break;
            case 5:
                noStudentTips = "添加已经拿本的学员\n老学员可以介绍更多的新学员，积累宝贵的人脉资源";
                break;
            case 6:
                noStudentTips = "暂无学员咨询\n有专属招生名片的教练有更多学员咨询哦";
                break;
        }

        return noStudentTips;
    }

    @Override
    public String getStatName() {
        return statName;
    }

    private ManageStudentListener studentListener = new ManageStudentListener() {

        @Override
        public void onStudentOptionClick(final StudentItem studentItem) {
            //生成分组
            if (StudentManager.getInstance().getGroupList() == null) {
                // Without the group list loaded, no dialog is shown; the user only gets this
                // toast.
                ToastUtils.showToast("学员数据加载失败，请稍后再试");
                return;
            }
            // Holds the choice while the dialog is open. It starts from the student's current
            // group and sticky flag and is changed by the checkbox listener and the row clicks
            // below.
            final SelectSubjectItemModel selectSubjectItemModel = new SelectSubjectItemModel(studentItem.getSubjectName(),
                    studentItem.getGroup(), studentItem.isStickyPost());
            // The order matters: position 0 is CONSULT, positions 1 to 4 are SUBJECT_1 to
            // SUBJECT_4 and 5 is GET_LICENSE, and the code below treats positions 1 to 5 as the
            // group values themselves.
            List<SelectSubjectItemModel> groupNameList = new ArrayList<>();
            groupNameList.add(new SelectSubjectItemModel(StudentGroup.CONSULT));
            groupNameList.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_1));
            groupNameList.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_2));
            groupNameList.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_3));
            groupNameList.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_4));
            groupNameList.add(new SelectSubjectItemModel(StudentGroup.GET_LICENSE));

            // Initial selection: a student in CONSULT preselects position 0, and any other student
            // preselects the position equal to its group value; for example, group 3 preselects
            // the SUBJECT_3 row.
            final SelectSubjectAdapter selectSubjectAdapter = new SelectSubjectAdapter(studentItem.getGroup() == StudentGroup.CONSULT.getServiceValue() ? 0 : studentItem.getGroup(),
                    selectSubjectItemModel.isStick(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectSubjectItemModel.setStick(isChecked);
                }
            });
            final CommonOptionDialog optionDialog = new CommonOptionDialog();
            selectSubjectAdapter.setData(groupNameList);
            optionDialog.setTitle("选择科目");
            optionDialog.setAdapter(selectSubjectAdapter);
            optionDialog.setOnItemClickListener(new CommonOptionDialog.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Position 0 is stored as CONSULT's service value and any other position is
                    // stored as is; for example, tapping the fourth row stores 3.
                    selectSubjectAdapter.selectPosition(position, selectSubjectItemModel.isStick());
                    selectSubjectItemModel.setSubjectValue(position == 0 ? StudentGroup.CONSULT.getServiceValue() : position);

                }
            });
            optionDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The change is committed in the cancel-button listener. StudentManager is
                    // called only when the group or the sticky flag differs from the student's
                    // current values, and the dialog closes either way.
                    long newGroupValue = selectSubjectItemModel.getSubjectValue();
                    if (studentItem.getGroup() != newGroupValue || studentItem.isStickyPost() != selectSubjectItemModel.isStick()) {
                        changeStudentGroup(studentItem, newGroupValue, selectSubjectItemModel.isStick());
                    }
                    optionDialog.dismiss();
                }
            });
            optionDialog.showDialog();
        }
    };

    private void changeStudentGroup(final StudentItem studentItem, final long newGroup, final boolean isStick) {
        // The loading view stays up until one of the two callbacks hides it; neither callback
        // reloads the list itself.
        showLoading();
        // The student's current group is passed along with the new one.
        StudentManager.getInstance().moveStudentToGroup(studentItem.getId(), studentItem.getGroup(),
                newGroup, isStick,
                new StudentManager.StudentOperationCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showToast("分组成功");
                        hideLoading();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showToast("分组失败，请检查网络状态。");
                        hideLoading();
                    }
                });
    }

    @Override
    public void onRefresh() {
        refreshStudentList();
    }

    @Override
    public void onClick(View v) {
        // Only the add-student view is registered with this listener. Group 6 opens openZsmpPage
        // through H5PageLauncher, and every other group opens StudentAddActivity with its
        // groupType.
        if (v == addStudentView) {
            if (6 == groupType) {
                H5PageLauncher.INSTANCE.openZsmpPage(getContext());
            } else {
                StudentAddActivity.start(getContext(), groupType);
            }
        }
    }
}
