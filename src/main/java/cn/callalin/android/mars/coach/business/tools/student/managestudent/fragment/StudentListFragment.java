/*
 * Shows the students of one group held by StudentManager, switching between an empty-state hint
 * and the list, and lets the coach move a student to another group or change its sticky flag.
 * onInflated runs readArguments, initViews, afterViews and bindListeners in that order, because
 * refreshList needs the group read from the arguments and the views found in initViews.
 * StudentManager's data listener calls refreshList whenever the manager's data changes. Tapping a
 * student opens an option dialog; the pending choice is kept in a local model and sent through
 * moveStudent only when the dialog's cancel button is pressed and something differs from the
 * student's current state.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment;

import cn.callalin.android.core.utils.ToastUtils;

import fragment.BaseFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.ManageStudentListAdapter;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.SelectSubjectAdapter;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.listener.ManageStudentListener;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.SelectSubjectItemModel;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.common.dialog.CommonOptionDialog;

import java.util.ArrayList;
import java.util.List;

public class StudentListFragment extends BaseFragment implements View.OnClickListener {

    public ManageStudentListAdapter adapter;
    public ListView listView;
    public TextView addButton;
    public ViewSwitcher viewSwitcher;
    /**
     * Group service value read from the arguments. It selects the data, the empty hint and the add
     * button's action, and is 0 when the argument is absent.
     */
    public int group;
    public String statName;

    /**
     * Added in afterViews and removed in onDestroyView, so it only fires while this fragment's
     * views exist.
     */
    public StudentManager.StudentDataListener listener = new StudentManager.StudentDataListener() {
        @Override
        public void onDataChanged() {
            refreshList();
        }
    };

    public final static String UPDATE_GROUP_ACTION = "update_group";

    /**
     * Builds and shows the group-picker dialog for a tapped student.
     */
    public ManageStudentListener manageStudentListener = new ManageStudentListener() {
        @Override
        public void onStudentSelected(final StudentItem studentItem) {
            // Without the manager's group list no move can be offered, so the user only gets a
            // toast.
            if (StudentManager.getInstance().getGroupList() == null) {
                ToastUtils.showToast("学员数据加载失败，请稍后再试");
                return;
            }
            // Holds the pending group and sticky choice, while studentItem keeps the original
            // values so the two can be compared when the dialog closes.
            final SelectSubjectItemModel modelForDrag = new SelectSubjectItemModel(studentItem.getSubjectName(), studentItem.getGroup(), studentItem.isStickyPost());
            // This option order makes the index equal the service value for groups 1 to 5
            // (SUBJECT_1 at index 1 through GET_LICENSE at index 5). CONSULT, value 6, sits at
            // index 0 and is the only exception.
            List<SelectSubjectItemModel> list = new ArrayList<>();
            list.add(new SelectSubjectItemModel(StudentGroup.CONSULT));
            list.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_1));
            list.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_2));
            list.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_3));
            list.add(new SelectSubjectItemModel(StudentGroup.SUBJECT_4));
            list.add(new SelectSubjectItemModel(StudentGroup.GET_LICENSE));
            final CommonOptionDialog commonOptionDialog = new CommonOptionDialog();
            // The consult group is shown as the first option (index 0)
            final SelectSubjectAdapter selectSubjectAdapter = new SelectSubjectAdapter(StudentGroup.CONSULT.getServiceValue() == studentItem.getGroup() ? 0 : studentItem.getGroup(), modelForDrag.isStick(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean stick) {
                    modelForDrag.setStick(stick);
                }
            });
            selectSubjectAdapter.setData(list);
            commonOptionDialog.setTitle("选择科目");
            commonOptionDialog.setAdapter(selectSubjectAdapter);
            commonOptionDialog.setItemClickListener(new CommonOptionDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int index) {
                    selectSubjectAdapter.updateSelectionState(index, modelForDrag.isStick());
                    // Maps the tapped index back to a service value: index 0 becomes 6 and any
                    // other index is used as is, so index 3 gives SUBJECT_3.
                    modelForDrag.setSubjectValue(index == 0 ? StudentGroup.CONSULT.getServiceValue() : index);
                }
            });
            commonOptionDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel button commits the choice. A move is requested only when the
                    // group or the sticky flag differs from the student's current state, and the
                    // dialog closes either way.
                    if (studentItem.getGroup() != modelForDrag.getSubjectValue() || studentItem.isStickyPost() != modelForDrag.isStick()) {
                        changeStudentGroup(studentItem, modelForDrag.getSubjectValue(), modelForDrag.isStick());
                    }
                    commonOptionDialog.dismiss();
                }
            });
            commonOptionDialog.showDialog();
        }
    };

    /**
     * Does nothing when the manager has no data for this group. Child 1 of the switcher is the
     * list and child 0 is the empty hint; the adapter receives the list in both cases.
     */
    private void refreshList() {
        StudentGroupDataModel studentGroupDataModel = StudentManager.getInstance().getGroup(group);
        if (studentGroupDataModel != null) {
            if (studentGroupDataModel.getStudentList().size() > 0) {
                viewSwitcher.setDisplayedChild(1);
            } else {
                viewSwitcher.setDisplayedChild(0);
                TextView textView = (TextView) findViewById(R.id.empty_hint_text);
                textView.setText(getEmptyHint());
            }
            adapter.setData(studentGroupDataModel.getStudentList());
        }
    }

    public static StudentListFragment newInstance(int group, String statName) {
        Bundle args = new Bundle();
        args.putInt("GROUP", group);
        args.putString("STAT_NAME", statName);
        StudentListFragment fragment = new StudentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_student_list;
    }

    @Override
    public String getStatName() {
        return statName;
    }

    public void readArguments(Bundle arguments) {
        Object groupValue = arguments.get("GROUP");
        // Accepts any Number stored under GROUP and falls back to 0 for anything else, including a
        // missing key.
        group = groupValue instanceof Number ? ((Number) groupValue).intValue() : 0;
        statName = arguments.getString("STAT_NAME");
    }

    public void initViews() {
        addButton = (TextView) findViewById(R.id.fragment_create_btn);
        listView = (ListView) findViewById(R.id.student_list);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.students_view_switcher);
        // The consult group has no add-student action; its button leads to the recruiting card
        // page instead, which matches onClick.
        if (StudentGroup.CONSULT.getServiceValue() == group) {
            addButton.setText("制作我的招生名片");
        }
    }

    /**
     * The listener is added before the first refreshList. The adapter starts with an empty list so
     * that the ListView already has an adapter when data arrives.
     */
    public void afterViews() {
        StudentManager.getInstance().addDataListener(listener);
        List<StudentItem> data = new ArrayList<>();
        adapter = new ManageStudentListAdapter(manageStudentListener);
        adapter.setData(data);
        listView.setAdapter(adapter);
        refreshList();
    }

    /**
     * The cases follow the StudentGroup service values 1 to 6. Any other group, including the
     * default 0, gets an empty hint.
     */
    private String getEmptyHint() {
        switch (group) {
            case 1:
                return "添加“科一”学员\n实时查看学员科一模拟成绩";
            case 2:
                return "添加“科二”学员\n预约练车特别方便";
            case 3:
                return "添加“科三”学员\n预约练车特别方便";
            case 4:
                return "添加“科四”学员\n实时查看学员科四模拟成绩";
            case 5:
                return "添加已经拿本的学员\n老学员可以介绍更多的新学员，积累宝贵的人脉资源";
            case 6:
                return "暂无学员咨询\n有专属招生名片的教练有更多学员咨询哦";
            default:
                return "";
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            // The consult group opens the H5 card page; every other group opens AddStudentActivity
            // for that group.
            if (StudentGroup.CONSULT.getServiceValue() == group) {
                H5PageLauncher.openZsmpPage(getContext());
            } else {
                AddStudentActivity.start(getContext(), group);
            }
        }
    }

    public void bindListeners() {
        addButton.setOnClickListener(this);
    }

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        readArguments(getArguments());
        initViews();
        afterViews();
        bindListeners();
    }

    /**
     * Passes the student's current group as the source and dropGroup as the target. The outcome is
     * reported here only by a toast.
     */
    private void changeStudentGroup(StudentItem item, final long dropGroup, boolean isSticky) {
        StudentManager.getInstance().moveStudent(item.getId(), item.getGroup(), dropGroup, isSticky, new StudentManager.StudentOperationCallback() {
            @Override
            public void onFailure() {
                ToastUtils.showToast("分组失败，请检查网络状态。");
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast("分组成功");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super.onDestroyView, so no refresh runs against views
        // that are being torn down.
        StudentManager.getInstance().removeDataListener(listener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StudentManager.getInstance().removeDataListener(listener);
    }
}
