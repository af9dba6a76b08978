/*
 * Shows StudentManager's student groups as a pinned-header list for checking off students, with an
 * optional add-student button. newInstance packs the options into the fragment arguments.
 * onInflated registers a data listener with StudentManager, reads those arguments, adds any
 * preselected students to StudentManager's selection, wires the views and calls refreshList.
 * refreshList rebuilds a filtered copy of the groups and a fresh adapter each time it runs. It
 * runs again on every StudentManager data change until onDestroy removes the listener.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity;
import cn.callalin.android.mars.coach.business.tools.student.adapter.StudentSelectListAdapter;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 展示学员列表以供选择
 * 1. 添加学员
 * 2. 过滤展示的分组
 * <p/>
 * {@link #newInstance(Context, long[], boolean, boolean, String, Collection)}
 */
public class StudentSelectFragment extends MarsNoneLoadFragment {
    /**
     * Upper limit on how many students one confirm may carry; the bulk-message subclass rejects
     * selections above it.
     */
    public static final int MAX_SELECTED_COUNT = 60;

    public TextView confirmButton;
    public PinnedHeaderListView listView;
    public StudentSelectListAdapter adapter;
    public View scrollTopView;
    public View emptyView;
    /**
     * Group ids to keep. Null means every group is shown, while an empty array filters out every
     * group.
     */
    public long[] groupIds;

    /**
     * When set, loadGroups removes students whose callalinId is empty.
     */
    public boolean onlyJiakaoUser;

    /**
     * Registered in onInflated and removed in onDestroy; each data change rebuilds the list.
     */
    public StudentManager.StudentDataListener listener = new StudentManager.StudentDataListener() {
        @Override
        public void onDataChanged() {
            refreshList();
        }
    };

    public void confirmSelection() {
        StudentManager.getInstance().notifySelectStateChanged(); // 通知状态改变

        Collection selectedStudentList = StudentManager.getInstance().getSelectedStudents();
        // The activity is closed only when StudentManager holds a selection and the fragment is
        // still attached, because finish needs getActivity.
        if (CollectionUtils.isNotEmpty(selectedStudentList) && isAdded()) {
            getActivity().finish(); // 结束页面
        }
    }

    public void refreshList() {
        // The visibility switch uses the filtered groups, so a list whose students were all
        // removed by onlyJiakaoUser shows the empty view.
        List<StudentGroupDataModel> groups = loadGroups();
        if (hasStudents(groups)) {
            listView.setVisibility(View.VISIBLE);
            scrollTopView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            confirmButton.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            scrollTopView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            confirmButton.setVisibility(View.GONE);
        }
        // A new adapter is built on every refresh, seeded with StudentManager's current selection.
        // getAdapter returns whichever adapter was built last.
        adapter = new StudentSelectListAdapter();
        adapter.setGroups(groups, StudentManager.getInstance().getSelectedStudents());

        // Checking the footer count keeps repeated refreshes from stacking a second footer.
        if (getFooterView() != null && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(getFooterView());
        }

        listView.setAdapter(adapter);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public boolean hasStudents(List<StudentGroupDataModel> groups) {
        // Null and empty lists count as no students, and groups left empty by filtering are
        // skipped. For example, groups with 0, 0 and 3 students give true.
        if (CollectionUtils.isEmpty(groups)) {
            return false;
        }
        for (StudentGroupDataModel group : groups) {
            if (group == null || CollectionUtils.isEmpty(group.getStudentList())) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addDataListener in onInflated, so data changes stop reaching this fragment
        // once it is destroyed.
        StudentManager.getInstance().removeDataListener(listener);
    }

    public void setConfirmEnabled(boolean isEnabled) {
        confirmButton.setEnabled(isEnabled);
    }

    /**
     * Returns working copies of StudentManager's groups, so the filtering below never changes the
     * manager's own lists. Returns null when the manager has no group list.
     */
    public List<StudentGroupDataModel> loadGroups() {
        List<StudentGroupDataModel> groups = StudentManager.getInstance().getGroupList();
        if (groups == null) {
            return null;
        }

        List<StudentGroupDataModel> validList = new ArrayList<>();
        for (StudentGroupDataModel group : groups) {
            StudentGroupDataModel dataModel = new StudentGroupDataModel();
            dataModel.setTitle(group.getTitle());
            dataModel.setGroup(group.getGroup());
            // Each group's student list is copied because the onlyJiakaoUser step removes entries
            // in place.
            List<StudentItem> students = new ArrayList<>(group.getStudentList());
            dataModel.setStudentList(students);
            validList.add(dataModel);
        }

        // A group is kept only if its group id appears in groupIds. With groupIds {2, 5} and
        // groups 1, 2 and 3, only group 2 remains.
        if (groupIds != null) {
            Iterator<StudentGroupDataModel> iterator = validList.iterator();
            while (iterator.hasNext()) {
                StudentGroupDataModel group = iterator.next();
                boolean isValid = false;
                for (long groupId : groupIds) {
                    if (group.getGroup() == groupId) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    iterator.remove();
                }
            }
        }

        // Drops students whose callalinId is empty, leaving groups in place even if they become
        // empty.
        if (onlyJiakaoUser) {
            for (StudentGroupDataModel group : validList) {
                if (CollectionUtils.isEmpty(group.getStudentList())) {
                    continue;
                }

                Iterator<StudentItem> iterator = group.getStudentList().iterator();
                while (iterator.hasNext()) {
                    StudentItem student = iterator.next();
                    if (StringUtils.isEmpty(student.getCallalinId())) {
                        iterator.remove();
                    }
                }
            }
        }

        return validList;
    }

    /**
     * 构造{@link StudentSelectFragment}
     *
     * @param context              {@link Context}
     * @param allowedGroups        可用分组
     * @param onlyJiakaoUser       是否只展示驾考用户
     * @param supportAddStudent    是否支持添加学员
     * @param emptyMsg             当空数据的时候展示（可为空）
     * @param preSelectStudentList 初始选中的学员列表（可为空）
     * @return {@link Fragment}&{@link StudentSelectFragment}
     */
    public static StudentSelectFragment newInstance(Context context,
                                                    long[] allowedGroups,
                                                    boolean onlyJiakaoUser,
                                                    boolean supportAddStudent,
                                                    String emptyMsg,
                                                    Collection preSelectStudentList) {
        // Every option is stored, even a null group array or message, so onInflated reads the same
        // keys back.
        Bundle args = new Bundle();
        args.putLongArray("extra.show.group.ids", allowedGroups);
        args.putBoolean("extra.only.jiakao.user", onlyJiakaoUser);
        args.putBoolean("extra.enable.add.student", supportAddStudent);
        args.putString("extra.empty.message", emptyMsg);
        // The preselection is stored only when non-empty. It is copied into an ArrayList because
        // Bundle requires one, and its elements must be Parcelable for the bundle to be written.
        if (CollectionUtils.isNotEmpty(preSelectStudentList)) {
            ArrayList studentList = new ArrayList(preSelectStudentList);
            args.putParcelableArrayList("extra.selected.student", studentList);
        }

        // Fragment.instantiate creates the fragment and attaches args, so the class needs a public
        // no-argument constructor.
        return (StudentSelectFragment) Fragment.instantiate(context,
                StudentSelectFragment.class.getName(),
                args);
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars__coach_fragment_student_select;
    }

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        StudentManager.getInstance().addDataListener(listener);
        // These defaults apply when there are no arguments: no custom empty message, and the
        // add-student button is shown.
        String emptyMsg = null;
        boolean supportAddStudent = true;
        Bundle args = getArguments();
        if (args != null) {
            groupIds = args.getLongArray("extra.show.group.ids");
            onlyJiakaoUser = args.getBoolean("extra.only.jiakao.user");
            emptyMsg = args.getString("extra.empty.message");
            // When arguments exist but lack this key, it reads as false and the add-student button
            // is hidden.
            supportAddStudent = args.getBoolean("extra.enable.add.student");
            // The caller's preselected students join StudentManager's selection, which refreshList
            // shows as checked.
            ArrayList<StudentItem> selectedStudents = args.getParcelableArrayList("extra.selected.student");
            if (selectedStudents != null) {
                StudentManager.getInstance().addSelectedStudents(selectedStudents);
            }
        }

        listView = (PinnedHeaderListView) findViewById(R.id.listview);
        scrollTopView = findViewById(R.id.tv_scroll_top);

        emptyView = findViewById(R.id.empty_layout);
        confirmButton = (TextView) findViewById(R.id.tv_save);
        final TextView addStudentView = (TextView) findViewById(R.id.tv_add_student);
        final TextView emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);
        // A null or empty message keeps the layout's default text.
        if (StringUtils.isNotEmpty(emptyMsg)) {
            emptyMsgView.setText(emptyMsg);
        }
        addStudentView.setVisibility(supportAddStudent ? View.VISIBLE : View.GONE);

        addStudentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddStudentActivity.start(getContext(), 1);
            }
        });

        confirmButton.setText(getButtonText());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

        scrollTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // getAdapter is resolved at click time, so the toggle acts on the adapter from the
                // latest refresh. Subclasses may replace this listener.
                getAdapter(StudentSelectFragment.this).toggleSection(firstVisiblePosition);
            }
        });
        // Runs after all view lookups because refreshList uses listView, scrollTopView, emptyView
        // and confirmButton. A subclass override of refreshList also runs from here, before the
        // subclass's own onInflated code.
        refreshList();
    }

    /**
     * Subclasses override this to relabel the confirm button; it is read once, during onInflated.
     */
    public String getButtonText() {
        return "确定";
    }

    /**
     * Hook for subclasses. A non-null view is added as a list footer once, on the first refresh.
     */
    public View getFooterView() {
        return null;
    }

    /**
     * Reads the field declared in this class, so a subclass field with the same name is not seen
     * here.
     */
    public static StudentSelectListAdapter getAdapter(StudentSelectFragment fragment) {
        return fragment.adapter;
    }
}
