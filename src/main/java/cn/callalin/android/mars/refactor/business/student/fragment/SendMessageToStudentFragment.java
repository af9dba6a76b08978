/*
 * Lets the user pick students from a grouped, pinned-header list and passes their phone numbers to
 * an SMS helper with a greeting that names the current user. onInflated registers with
 * StudentManager, looks up the views, wires the add-student, next and cover clicks, then calls
 * refreshData. Each data-change callback runs refreshData again. refreshData rebuilds the adapter
 * from the manager's group list and switches between the list and the empty layout. Selection is
 * read from whichever adapter is current.
 */
package cn.callalin.android.mars.refactor.business.student.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.student.activity.StudentAddActivity;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.adapter.StudentSelectListAdapter;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.MessageUtils;
import fragment.BaseFragment;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SendMessageToStudentFragment extends BaseFragment {

    private PinnedHeaderListView studentListView;
    private StudentSelectListAdapter studentAdapter;
    private View fakeCoverView;
    private View noStudentLayout;
    private TextView addStudentTv;
    private View nextView;

    public static SendMessageToStudentFragment newInstance() {
        Bundle bundle = new Bundle();
        SendMessageToStudentFragment sendMessageToStudentFragment = new SendMessageToStudentFragment();
        sendMessageToStudentFragment.setArguments(bundle);
        return sendMessageToStudentFragment;
    }


    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // After registration, any change the manager reports reruns refreshData, which replaces
        // the adapter that held the previous selection.
        StudentManager.getInstance().addDataListener(studentDataListener);

        studentListView = (PinnedHeaderListView) findViewById(R.id.student_list_view);
        fakeCoverView = findViewById(R.id.fake_cover);

        noStudentLayout = findViewById(R.id.no_student_layout);
        addStudentTv = (TextView) findViewById(R.id.add_student_tv);
        nextView = findViewById(R.id.next);

        addStudentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentAddActivity.launch(getContext(), 1);
            }
        });


        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logEvent("群发短信-下一步");
                List<String> phoneList = new ArrayList<>();
                // The selection must hold 1 to 60 students. For example, 61 is rejected with a
                // toast and 60 is sent. Phone numbers are collected in the Set's iteration order.
                Set<StudentItem> studentItems = studentAdapter.getSelectedStudents();
                if (studentItems.size() > 60) {
                    ToastUtils.toast("最多选择60个学员");
                } else if (studentItems.size() == 0) {
                    ToastUtils.toast("您还未选择学员");
                } else {
                    for (StudentItem studentItem : studentItems) {
                        phoneList.add(studentItem.getPhone());
                    }
                    // The greeting embeds the current user's name, so a user object must exist
                    // when this runs.
                    MessageUtils.sendSms(phoneList, "学员你好，我是" + MarsUserManager.getInstance().getMarsUser().getName() + "教练");
                }
            }
        });

        fakeCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the first visible list position to the adapter's toggleSection.
                int firstVisiblePos = studentListView.getFirstVisiblePosition();
                studentAdapter.toggleSection(firstVisiblePos);
            }
        });

        // Runs last so every view field is assigned before refreshData changes its visibility.
        refreshData();
    }


    /**
     * The list, the cover and the next button are shown together only when some group has
     * students; otherwise only the empty layout shows. The adapter is rebuilt in both cases, so
     * studentAdapter is never null after the first call, which the next click relies on.
     */
    private void refreshData() {
        List<StudentGroupDataModel> allStudentGroupDataModels = StudentManager.getInstance().getGroupList();
        if (hasStudentData(allStudentGroupDataModels)) {
            studentListView.setVisibility(View.VISIBLE);
            fakeCoverView.setVisibility(View.VISIBLE);
            noStudentLayout.setVisibility(View.GONE);
            nextView.setVisibility(View.VISIBLE);
        } else {
            studentListView.setVisibility(View.GONE);
            fakeCoverView.setVisibility(View.GONE);
            noStudentLayout.setVisibility(View.VISIBLE);
            nextView.setVisibility(View.GONE);
        }
        studentAdapter = new StudentSelectListAdapter();
        studentAdapter.setGroups(allStudentGroupDataModels, null);
        studentListView.setAdapter(studentAdapter);
        studentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * Returns true as soon as any non-null group has a non-empty student list. A null or empty
     * list, or groups that are all null or empty, gives false.
     */
    private boolean hasStudentData(List<StudentGroupDataModel> studentGroupDataModels) {
        if (!CollectionUtils.isEmpty(studentGroupDataModels)) {
            for (StudentGroupDataModel studentGroupDataModel : studentGroupDataModels) {
                if (studentGroupDataModel != null && !CollectionUtils.isEmpty(studentGroupDataModel.getStudentList())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_student_select;
    }

    /**
     * As a field initializer this exists from construction, so it is ready before onInflated
     * registers it.
     */
    private StudentManager.StudentDataListener studentDataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onDataChanged() {
            refreshData();
        }
    };
}
