/*
 * Shows the student groups held by StudentManager as a pinned-header list whose rows can be
 * selected, and lets the user confirm the selection. onInflated reads the arguments set by
 * newInstance, registers a data listener, wires the views and calls reloadList. The listener calls
 * reloadList again whenever the manager reports changed data, until onDestroy removes it. Each
 * reload copies and filters the groups in loadStudentGroups, switches between the list and the
 * empty layout, and installs a fresh adapter fed with the manager's current selection. Subclasses
 * can change the confirm label, the confirm action, the footer and the group source.
 */
package cn.callalin.android.mars.refactor.business.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.business.student.adapter.StudentSelectListAdapter;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StudentSelectFragment extends MarsAsyncLoadFragment {

    public static final int DEFAULT_LIMIT = 60;

    protected PinnedHeaderListView studentListView;
    protected View fakeCover;
    private View noStudentLayout;
    private TextView addStudentView;
    private TextView nextButton;

    /**
     * Replaced by a new instance on every reloadList, so the cover click handler always uses the
     * one from the latest reload.
     */
    private StudentSelectListAdapter adapter;
    private boolean onlyJiakaoUser;
    /**
     * Ids of the groups to keep; null keeps every group and an empty array keeps none.
     */
    private long[] showGroupIds;

    /**
     * Registered in onInflated and removed in onDestroy, so manager data changes rebuild the list
     * only between those two calls.
     */
    private StudentManager.StudentDataListener dataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onStudentDataChanged() {
            reloadList();
        }
    };

    /**
     * Packs the options into a Bundle under the keys that onInflated reads back;
     * Fragment.instantiate sets it as the arguments, which survive the system recreating the
     * fragment.
     */
    public static StudentSelectFragment newInstance(Context context,
                                                    long[] showGroupIds,
                                                    boolean onlyJiakaoUser,
                                                    boolean enableAddStudent,
                                                    String emptyMessage,
                                                    Collection<StudentItem> selectedStudentItemList) {
        Bundle args = new Bundle();
        args.putLongArray("extra.show.group.ids", showGroupIds);
        args.putBoolean("extra.only.jiakao.user", onlyJiakaoUser);
        args.putBoolean("extra.enable.add.student", enableAddStudent);
        args.putString("extra.empty.message", emptyMessage);
        // The selected-student key is written only for a non-empty collection, so a null or empty
        // selection leaves it absent.
        if (CollectionUtils.isNotEmpty(selectedStudentItemList)) {
            args.putParcelableArrayList("extra.selected.student", new ArrayList<>(selectedStudentItemList));
        }
        return (StudentSelectFragment) Fragment.instantiate(context, StudentSelectFragment.class.getName(), args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_student_select;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        StudentManager.getInstance().addDataListener(dataListener);

        String emptyMessage = null;
        // Add-student is visible by default only when there are no arguments at all; with
        // arguments, a missing key reads as false.
        boolean enableAddStudent = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            showGroupIds = arguments.getLongArray("extra.show.group.ids");
            onlyJiakaoUser = arguments.getBoolean("extra.only.jiakao.user");
            enableAddStudent = arguments.getBoolean("extra.enable.add.student");
            emptyMessage = arguments.getString("extra.empty.message");
        }

        studentListView = (PinnedHeaderListView) findViewById(R.id.student_list_view);
        fakeCover = findViewById(R.id.fake_cover);

        noStudentLayout = findViewById(R.id.no_student_layout);
        addStudentView = (TextView) findViewById(R.id.add_student_tv);
        nextButton = (TextView) findViewById(R.id.next);

        TextView noStudentMessage = (TextView) findViewById(R.id.no_student_message);
        if (StringUtils.isNotEmpty(emptyMessage)) {
            noStudentMessage.setText(emptyMessage);
        }

        addStudentView.setVisibility(enableAddStudent ? View.VISIBLE : View.GONE);
        addStudentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentAddActivity.start(getContext(), 1);
            }
        });
        nextButton.setText(getConfirmText());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

        // A click on the cover toggles the section at the list's first visible position, using the
        // adapter from the latest reload.
        fakeCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = studentListView.getFirstVisiblePosition();
                adapter.toggleSection(position);
            }
        });

        reloadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StudentManager.getInstance().removeDataListener(dataListener);
    }

    /**
     * Label for the confirm button, set once in onInflated; subclasses override it.
     */
    protected String getConfirmText() {
        return "确定";
    }

    /**
     * Notifies selection listeners first, then closes the host activity only when the manager
     * holds at least one selected student and the fragment is still added; with nothing selected
     * the screen stays open.
     */
    protected void confirmSelection() {
        StudentManager.getInstance().notifySelectStateListeners();
        if (CollectionUtils.isNotEmpty(StudentManager.getInstance().getSelectedStudents()) && isAdded()) {
            getActivity().finish();
        }
    }

    /**
     * A null result, or groups that all lack students, shows the empty layout and hides the list,
     * cover and confirm button.
     */
    protected void reloadList() {
        List<StudentGroupDataModel> tempResult = loadStudentGroups();
        if (hasAnyStudent(tempResult)) {
            studentListView.setVisibility(View.VISIBLE);
            fakeCover.setVisibility(View.VISIBLE);
            noStudentLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            studentListView.setVisibility(View.GONE);
            fakeCover.setVisibility(View.GONE);
            noStudentLayout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        }

        // A fresh adapter is built on every call and given the manager's current selection, so
        // selected state follows the manager rather than any earlier adapter.
        adapter = new StudentSelectListAdapter();
        adapter.updateData(tempResult, StudentManager.getInstance().getSelectedStudents());

        // Checking getFooterViewsCount keeps repeated reloads from stacking footers, and the
        // footer is attached before setAdapter.
        if (getFooterView() != null && studentListView.getFooterViewsCount() == 0) {
            studentListView.addFooterView(getFooterView());
        }
        studentListView.setAdapter(adapter);
        studentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    protected View getFooterView() {
        return null;
    }

    /**
     * Returns null when the manager has no group list; otherwise a copied list, cut down first by
     * showGroupIds and then by onlyJiakaoUser.
     */
    protected List<StudentGroupDataModel> loadStudentGroups() {
        List<StudentGroupDataModel> allStudentGroups = StudentManager.getInstance().getGroupList();

        // 需要手动克隆一遍数据，否则会破坏缓存数据
        List<StudentGroupDataModel> tempResult = null;
        if (allStudentGroups != null) {
            tempResult = new ArrayList<>();
            for (StudentGroupDataModel theModel : allStudentGroups) {
                StudentGroupDataModel newModel = new StudentGroupDataModel();
                newModel.setTitle(theModel.getTitle());
                newModel.setGroup(theModel.getGroup());
                // Each group gets its own ArrayList of students, the only collection the filtering
                // below edits; title and group are taken from the original.
                newModel.setStudentList(new ArrayList<>(theModel.getStudentList()));
                tempResult.add(newModel);
            }

            // Example: with showGroupIds {3, 7} and groups 3, 5 and 7, group 5 is removed through
            // the iterator, which allows removal while looping.
            if (showGroupIds != null) {
                for (Iterator<StudentGroupDataModel> iterator = tempResult.iterator(); iterator.hasNext(); ) {
                    StudentGroupDataModel groupDataModel = iterator.next();
                    boolean isInTargetGroups = false;
                    for (long showGroupId : showGroupIds) {
                        if (groupDataModel.getGroup() == showGroupId) {
                            isInTargetGroups = true;
                            break;
                        }
                    }
                    if (!isInTargetGroups) {
                        iterator.remove();
                    }
                }
            }

            // Drops students with an empty callalinId. Groups emptied this way stay in the list, and
            // hasAnyStudent then treats them as having no students.
            if (onlyJiakaoUser) {
                for (StudentGroupDataModel groupDataModel : tempResult) {
                    if (!CollectionUtils.isEmpty(groupDataModel.getStudentList())) {
                        for (Iterator<StudentItem> iterator = groupDataModel.getStudentList().iterator(); iterator.hasNext(); ) {
                            StudentItem theItem = iterator.next();
                            if (StringUtils.isEmpty(theItem.getCallalinId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }

        return tempResult;
    }

    /**
     * Lets subclasses enable or disable the confirm button; its visibility stays under
     * reloadList's control.
     */
    protected void setConfirmEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * True as soon as one non-null group has a non-empty student list; null or empty input, null
     * entries and groups with null or empty lists all count as no students.
     */
    protected boolean hasAnyStudent(List<StudentGroupDataModel> tempResult) {
        if (!CollectionUtils.isEmpty(tempResult)) {
            for (StudentGroupDataModel model : tempResult) {
                if (model != null && !CollectionUtils.isEmpty(model.getStudentList())) {
                    return true;
                }
            }
        }
        return false;
    }
}
