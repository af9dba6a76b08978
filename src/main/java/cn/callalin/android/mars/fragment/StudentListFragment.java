/*
 * Lists the students of one group, reading that group's data from the StudentManager singleton and
 * switching to an empty-state tip when the group has none. afterViews registers a data listener,
 * installs the adapter and does the first load; each change StudentManager reports runs reloadData
 * again until onDestroy removes the listener. Row callbacks open a group picker, run a student
 * action, place a call or open the detail screen, and the add button opens the add screen for this
 * group.
 */
package cn.callalin.android.mars.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.core.callphone.PhoneCallManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.activity.StudentDetailActivity;
import cn.callalin.android.mars.adapter.StudentListAdapter;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.uicore.base.MarsBaseUIFragment;
import cn.callalin.android.mars.uicore.view.refreshlayout.SwipeRefreshLayout;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员列表Fragment
 */
public class StudentListFragment extends MarsBaseUIFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView addStudentView;

    private SwipeRefreshLayout refreshLayout;
    private ViewSwitcher viewSwitcher;
    private PinnedHeaderListView listView;

    private StudentListAdapter adapter;
    /**
     * Read once in readArguments; selects the loaded data, the empty tip and the add screen's
     * group.
     */
    private int groupId;
    private String statName;

    private List<StudentItem> studentList;

    @Override
    public int getLayoutId() {
        return R.layout.mars__fragment_student_list;
    }

    @Override
    public void initViews() {
        addStudentView = (TextView) findViewById(R.id.add_student_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_layout);
        listView = (PinnedHeaderListView) findViewById(R.id.student_list_view);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.student_list_view_switcher);
    }

    @Override
    public void bindListeners() {
        addStudentView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(false); // 禁用下拉刷新
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Bundle.getLong returns 0 when GROUP is absent, giving the default empty tip; the long is
        // narrowed to int, so values beyond the int range wrap.
        groupId = (int) arguments.getLong("GROUP");
        // Null when STAT_NAME is absent.
        statName = arguments.getString("STAT_NAME");
    }

    @Override
    public void afterViews() {
        // Until onDestroy removes it, every StudentManager change reloads this list.
        StudentManager.getInstance().addDataListener(dataListener);
        studentList = new ArrayList<>();
        adapter = new StudentListAdapter();
        adapter.setInnerViewClickListener(itemClickListener);
        // Gives the adapter a non-null empty list before the first reloadData.
        adapter.setData(studentList);
        listView.setAdapter(adapter);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 取消列表的拉伸效果

        // Must follow initViews and the adapter setup, since reloadData uses viewSwitcher, adapter
        // and refreshLayout.
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without this, the singleton would keep a reference to this fragment through the
        // anonymous listener and keep calling reloadData.
        StudentManager.getInstance().removeDataListener(dataListener);
    }

    private void reloadData() {
        // 读取当前分组的数据
        StudentGroupDataModel model = StudentManager.getInstance().getGroupData(groupId);
        // A null model leaves the current list and switcher page unchanged; the refresh spinner is
        // still stopped below.
        if (model != null) {

            // 更改FrameLayout中显示空白页还是非空白页
            if (model.getStudentList().size() > 0) {
                // Child 1 is the list page and child 0 the empty-state page, by their order in the
                // layout.
                viewSwitcher.setDisplayedChild(1);
            } else {
                viewSwitcher.setDisplayedChild(0);
                TextView tipsNoStudent = (TextView) findViewById(R.id.tips_no_student);
                tipsNoStudent.setText(getEmptyTips());
            }

            // List数据更新
            adapter.setData(model.getStudentList());
        }

        // 关闭下拉刷新
        refreshLayout.setRefreshing(false);
    }

    /**
     * Group ids 1 to 6 get fixed tips; any other id takes the default branch.
     */
    private String getEmptyTips() {
        String tips;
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
            default:
                tips = "";
                break;
        }
        return tips;
    }

    @Override
    public String getStatName() {
        return statName;
    }

    /**
     * Loading stays visible until either callback runs; the list itself is reloaded only through
     * dataListener or onRefresh.
     */
    private void changeGroup(StudentItem item, long newGroup) {
        showLoading();
        StudentManager.getInstance().changeStudentGroup(item.getId(), item.getGroup(), newGroup, new StudentManager.StudentOperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.toast("分组成功");
                hideLoading();
            }

            @Override
            public void onFailure() {
                ToastUtils.toast("分组失败，请检查网络状态。");
                hideLoading();
            }
        });
    }

    /**
     * Re-runs reloadData for the current group.
     */
    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * Handles the four per-row callbacks from StudentListAdapter.
     */
    private StudentListAdapter.AdapterInnerViewClickListener itemClickListener = new StudentListAdapter.AdapterInnerViewClickListener() {

        @Override
        public void onGroupClick(final StudentItem item) {
            List<StudentGroupDataModel> list = StudentManager.getInstance().getGroupDataList();
            // A null list means the groups are unavailable, so no dialog is shown.
            if (list == null) {
                ToastUtils.toast("学员数据加载失败，请稍后再试");
                return;
            }
            List<CharSequence> groupList = new ArrayList<>();
            // Filled in step with groupList, so a dialog index picks the matching group id.
            final List<Long> groupIds = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < list.size(); i++) {
                groupList.add(list.get(i).getTitle());
                groupIds.add(list.get(i).getGroup());
                if (i == groupId) {
                    position = i;
                }
            }
            new AlertDialog.Builder(getContext())
                    .setSingleChoiceItems(groupList.toArray(new CharSequence[0]), position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For example, a student in group 2 who picks group 2 sends no
                            // request, while picking 3 calls changeGroup with 3; the dialog closes
                            // either way.
                            if (item.getGroup() != groupIds.get(which).longValue()) {
                                changeGroup(item, groupIds.get(which));
                            }
                            dialog.dismiss();
                        }
                    }).setTitle("选择科目")
                    .show();
        }

        @Override
        public void onActionClick(StudentItem item) {
            MarsUtils.handleStudentAction(item);
        }

        @Override
        public void onPhoneClick(StudentItem item) {
            // 拨打学员电话
            PhoneCallRequest request = new PhoneCallRequest(item.getPhone(), "<phone-call-group-id>", "学员管理列表页");
            // PhoneCallManager places the call from the request.
            PhoneCallManager.getInstance().callPhone(request);
        }

        // A null item is ignored; otherwise the detail screen opens with the item's two ids.
        @Override
        public void onItemClick(StudentItem item) {
            // Item被点的事件
            if (item != null) {
                StudentDetailActivity.launch(getActivity(), item.getId(), item.getCallalinId());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Compared by reference, since addStudentView is the only view given this listener.
        if (v == addStudentView) {
            // 点击添加学员
            StudentAddActivity.launch(getContext(), groupId);
        }
    }

    /**
     * The callback carries no group, so a change to any group reloads this fragment's group.
     */
    private StudentManager.StudentDataListener dataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onDataChanged() {
            reloadData();
        }
    };

}
