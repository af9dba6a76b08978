/*
 * Lets the user pick students for a bulk text message and returns them to the calling activity as
 * a JSON string. It reuses the base student picker's layout and data loading, but it shows the
 * groups through its own adapter, which starts with nothing selected instead of StudentManager's
 * selection. The confirm button starts disabled and is enabled while that adapter holds at least
 * one student. Confirming checks the count, sets the activity result and then runs the base
 * confirm step.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment;

import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentSelectListener;
import cn.callalin.android.mars.coach.business.tools.student.adapter.StudentSelectListAdapter;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Set;

public class SelectStudentsSendMessageFragment extends StudentSelectFragment{
    public static final String EXTRA_SELECTED_STUDENT_LIST = "__extra_selected_student_list";
    /**
     * Hides the base class's field of the same name. The base getAdapter still reads the base
     * field, so code that must act on this list uses this field directly.
     */
    public StudentSelectListAdapter adapter = new StudentSelectListAdapter();

    private void bindListeners() {
        // Replaces the click listener the base onInflated installed, so the scroll-top toggle acts
        // on this fragment's adapter rather than the base one.
        scrollTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                adapter.toggleSection(firstVisiblePosition);
            }
        });
        adapter.setListener(new StudentSelectListener() {
            @Override
            public void onStudentsUpdated() {
                // The adapter calls this when its selection changes, and the button follows
                // whether the selection is empty; deselecting the last student disables it again.
                if (adapter.getSelectedStudents().size() > 0) {
                    setConfirmEnabled(true);
                } else {
                    setConfirmEnabled(false);
                }
            }
        });
    }

    @Override
    public void confirmSelection() {
        LogHelper.logMessage("群发短信-下一步");
        Set<StudentItem> selectedStudents = adapter.getSelectedStudents();

        // The upper bound is checked first: with 61 students selected, the toast names the limit
        // of 60 and no result is set.
        if (selectedStudents.size() > MAX_SELECTED_COUNT) {
            ToastUtils.showToast("最多选择" + MAX_SELECTED_COUNT + "个学员");
            return;
        }

        if (selectedStudents.size() == 0) {
            ToastUtils.showToast("您还未选择学员");
            return;
        }

        final Intent data = new Intent();
        // The result carries the selected set serialized with fastjson, so the receiver must parse
        // a JSON string stored under EXTRA_SELECTED_STUDENT_LIST.
        data.putExtra(EXTRA_SELECTED_STUDENT_LIST, JSON.toJSONString(selectedStudents));
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK,data);
        }

        // The base step notifies StudentManager and finishes the activity only when
        // StudentManager's own selection is non-empty.
        super.confirmSelection();
    }

    @Override
    public void refreshList() {
        // The base refresh sets visibility and installs its own adapter; the lines below then swap
        // in this fragment's adapter with a null preselection.
        super.refreshList();

        List<StudentGroupDataModel> groups = loadGroups();

        adapter.setGroups(groups, null);
        listView.setAdapter(adapter);
    }

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // The base inflation has already called this class's refreshList, so the button starts
        // disabled whatever the list holds.
        setConfirmEnabled(false);
        bindListeners();
    }

    @Override
    public String getButtonText() {
        return "下一步";
    }
}
