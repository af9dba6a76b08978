/*
 * Holds an app-wide, in-memory copy of the student groups and the student selection state, shared
 * through one lazily created instance. Group data arrives through init or reloadGroups, which
 * fetches it from StudentApi via HttpApiHelper. The data is flattened into studentList, and data
 * listeners are told on the UI thread. Local broadcasts for student updates, deletes and group
 * changes trigger a reload. moveStudentToGroup updates the server first and only then moves the
 * item between local group lists. selectedStudents and currentStudents are two sets edited by
 * callers; selection listeners hear about changes only when notifySelectStateListeners is called.
 */
package cn.callalin.android.mars.refactor.business.explore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.explore.http.StudentApi;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class StudentManager {
    /**
     * Only one select listener is held. Setting a new one replaces the previous, and only
     * addCurrentStudentAndNotify calls it.
     */
    private StudentSelectListener studentSelectListener;

    /**
     * Null until init or a successful reloadGroups. Getters that find it null start a reload and
     * return null or an empty list for now.
     */
    private List<StudentGroupDataModel> groupList;
    /**
     * Live set handed out by getSelectedStudents. setSelectedStudents refills it in place instead
     * of replacing it, so references already held stay current.
     */
    private Set<StudentItem> selectedStudents = new HashSet<>();
    /**
     * Kept apart from selectedStudents and changed only by the current-student methods; selection
     * listeners are not told about it.
     */
    private Set<StudentItem> currentStudents = new HashSet<>();
    /**
     * Flattened list of all groups' students, rebuilt in place by refreshStudentList. The same
     * list object is returned to callers.
     */
    private List<StudentItem> studentList = new ArrayList<>();

    /**
     * Copy-on-write, so a loop over it works on a snapshot, and a listener that adds or removes
     * listeners while being notified does not disturb that loop.
     */
    private final List<StudentDataListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A plain HashSet, so the notification order is not defined; every access synchronizes on the
     * set.
     */
    private final Set<StudentsSelectStateListener> selectStateListeners = new HashSet<>();

    public interface StudentDataListener {
        /**
         * 当数据发生变化时执行此方法（UI线程）
         */
        void onStudentDataChanged();
    }

    public interface StudentsSelectStateListener {
        /**
         * 当选择的学员发生变化时执行此方法（UI线程）
         */
        void onSelectedStudentsChanged(Set<StudentItem> selectedStudents);
    }

    public interface StudentOperationCallback {
        void onSuccess();

        void onFailure();
    }

    public interface StudentSelectListener {
        void onStudentSelected(StudentItem studentItem);

        void onStudentDeselected(StudentItem studentItem);

        void onStudentMoved(StudentItem studentItem);
    }

    /**
     * Holder-class idiom: the instance, and with it the receiver registration, is created on the
     * first getInstance call. Class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final StudentManager instance = new StudentManager();
    }

    public static StudentManager getInstance() {
        return StudentManager.SingletonHolder.instance;
    }

    /**
     * Registers on the application context; the receiver stays registered as long as the
     * singleton, which a static field holds.
     */
    private StudentManager() {
        UpdateStuListBroadCastReceiver updateStuListBroadCastReceiver = new UpdateStuListBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.ACTION_UPDATE_STUDENT_SUCCESS");
        filter.addAction("cn.callalin.android.mars.ACTION_DELETE_STUDENT_SUCCESS");
        filter.addAction("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS");
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .registerReceiver(updateStuListBroadCastReceiver, filter);
    }

    private class UpdateStuListBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any of the three actions forces a fresh fetch with listeners notified and no
            // callback.
            if ("cn.callalin.android.mars.ACTION_DELETE_STUDENT_SUCCESS".equals(action)
                    || "cn.callalin.android.mars.ACTION_UPDATE_STUDENT_SUCCESS".equals(action)
                    || "cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS".equals(action)) {
                reloadGroups(true, null);
            }
        }
    }

    /**
     * Called from HTTP callbacks and from init, on whatever thread those run. On the main thread a
     * listener is called directly; otherwise its call is posted through ToastUtils.post, so
     * onStudentDataChanged runs on the UI thread as the interface documents.
     */
    private void notifyDataListeners() {
        synchronized (listeners) {
            Iterator<StudentDataListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final StudentDataListener dataListener = iterator.next();
                if (dataListener != null) {
                    if (ToastUtils.isMainThread()) {
                        dataListener.onStudentDataChanged();
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dataListener.onStudentDataChanged();
                            }
                        });
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Re-adding an existing listener removes it first, so it moves to the end of the notification
     * order and is not called twice.
     */
    public void addDataListener(StudentDataListener dataListener) {
        if (dataListener != null) {
            synchronized (listeners) {
                if (listeners.contains(dataListener)) {
                    listeners.remove(dataListener);
                }
                listeners.add(dataListener);
            }
        }
    }

    public void removeDataListener(StudentDataListener dataListener) {
        if (dataListener != null) {
            synchronized (listeners) {
                listeners.remove(dataListener);
            }
        }
    }

    /**
     * The set keeps at most one entry per listener.
     */
    public void addSelectStateListener(StudentsSelectStateListener selectStateListener) {
        if (selectStateListener != null) {
            synchronized (selectStateListeners) {
                if (selectStateListeners.contains(selectStateListener)) {
                    selectStateListeners.remove(selectStateListener);
                }
                selectStateListeners.add(selectStateListener);
            }
        }
    }

    public void removeSelectStateListener(StudentsSelectStateListener selectStateListener) {
        if (selectStateListener != null) {
            synchronized (selectStateListeners) {
                selectStateListeners.remove(selectStateListener);
            }
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later edits by moveStudentToGroup or
     * removeStudentFromGroups show up in the caller's list too. A null list is ignored and nothing
     * is notified.
     */
    public void init(List<StudentGroupDataModel> groups) {
        if (groups != null) {
            groupList = groups;
            refreshStudentList(groups);
            notifyDataListeners();
        }
    }

    /**
     * Returns the internal list, which a later refresh clears and refills in place; callers that
     * need a stable snapshot must copy it.
     */
    public List<StudentItem> getStudentList() {
        if (studentList == null) {
            reloadGroups(true, null);
        }
        return studentList;
    }

    /**
     * Gathers the students of the groups numbered 2 and 3 into a new list, in group order. When
     * groups are not loaded yet, it starts an async reload and returns an empty list; listeners
     * are notified once the data arrives.
     */
    public List<StudentItem> getFilteredStudents() {
        List<StudentItem> filteredList = new ArrayList<>();
        if (groupList == null) {
            reloadGroups(true, null);
        } else {
            for (StudentGroupDataModel studentGroupDataModel : groupList) {
                if (studentGroupDataModel.getGroup() == 2 || studentGroupDataModel.getGroup() == 3) {
                    if (studentGroupDataModel.getStudentList() != null)
                        filteredList.addAll(studentGroupDataModel.getStudentList());
                }
            }
        }
        return filteredList;
    }

    /**
     * Clearing first stops a reload from appending to stale entries. A student listed in two
     * groups appears twice.
     */
    private void refreshStudentList(List<StudentGroupDataModel> groupList) {
        studentList.clear();
        for (StudentGroupDataModel dataModel : groupList) {
            if (dataModel.getStudentList() != null)
                studentList.addAll(dataModel.getStudentList());
        }
    }

    /**
     * Linear search that returns the title of the first group whose number equals groupId. It
     * returns null when groups are not loaded or none matches. Unlike getGroupList, it does not
     * start a reload.
     */
    @MainThread
    @Nullable
    public String getGroupTitle(long groupId) {
        if (groupList != null) {
            for (StudentGroupDataModel groupDataModel : groupList) {
                if (groupDataModel.getGroup() == groupId) {
                    return groupDataModel.getTitle();
                }
            }
        }
        return null;
    }

    /**
     * When nothing is loaded, it starts a reload and still returns null on this call, so callers
     * must handle null and wait for onStudentDataChanged.
     */
    @MainThread
    @Nullable
    public List<StudentGroupDataModel> getGroupList() {
        if (groupList == null) {
            reloadGroups(true, null);
        }
        return groupList;
    }

    /**
     * Same lookup as getGroupTitle, but it returns the group model itself, whose student list is
     * the live one held here.
     */
    @MainThread
    @Nullable
    public StudentGroupDataModel getGroupById(long groupId) {
        if (groupList != null) {
            for (StudentGroupDataModel groupDataModel : groupList) {
                if (groupDataModel.getGroup() == groupId) {
                    return groupDataModel;
                }
            }
        }
        return null;
    }

    @MainThread
    public void onStudentUpdated(StudentItem studentItem) {

    }

    /**
     * Removes at most one equal item from each group, stopping at the first match. Only the group
     * lists change; studentList is not rebuilt and no listener is notified.
     */
    @MainThread
    public void removeStudentFromGroups(StudentItem studentItem) {
        if (!CollectionUtils.isEmpty(groupList)) {
            if (studentItem != null) {
                for (StudentGroupDataModel groupDataModel : groupList) {
                    if (groupDataModel.getStudentList() == null) continue;
                    Iterator<StudentItem> iterator = groupDataModel.getStudentList().iterator();
                    while (iterator.hasNext()) {
                        if (studentItem.equals(iterator.next())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * request() fetches all groups through StudentApi, and the result comes back through the
     * HttpCallback handlers below.
     */
    @MainThread
    public void reloadGroups(final boolean notify, final StudentOperationCallback callback) {
        HttpApiHelper.execute(new HttpCallback<List<StudentGroupDataModel>>() {
            @Override
            public List<StudentGroupDataModel> request() throws Exception {
                return new StudentApi().getAllStudentGroups();
            }

            @Override
            public void onSuccess(List<StudentGroupDataModel> groups) {
                // A null result keeps the old data, yet the callback still gets onSuccess.
                if (groups != null) {
                    groupList = groups;
                    refreshStudentList(groups);
                }
                // The callback runs before data listeners are notified, so the caller's onSuccess
                // sees the new data first.
                if (callback != null) {
                    callback.onSuccess();
                }
                if (notify) {
                    notifyDataListeners();
                }
            }

            @Override
            public void onError(int code, String message, ApiResponse apiResponse) {
                // The base handling runs first, then the caller is told of the failure; listeners
                // are not notified on failure.
                super.onError(code, message, apiResponse);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * The server is changed first. Local groups are touched only after request() succeeds, so a
     * failed request leaves them as they were.
     */
    @MainThread
    public void moveStudentToGroup(final long studentId, final long srcGroupId, final long destGroupId,
                                   final boolean stickyPost, final StudentOperationCallback callback) {
        HttpApiHelper.execute(new HttpCallback<Void>() {
            @Override
            public Void request() throws Exception {
                new StudentApi().updateStudentGroup(studentId, destGroupId, stickyPost);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                List<StudentItem> destGroup = null;
                StudentItem targetStudent = null;
                // One pass finds both groups: the student is taken out of the source list by id,
                // and the destination list is remembered. If srcGroupId equals destGroupId, the
                // student is removed and re-added to the same list, at the front or the end
                // depending on stickyPost.
                for (StudentGroupDataModel groupModel : groupList != null ? groupList : new ArrayList<StudentGroupDataModel>()) {
                    if (groupModel.getGroup() == srcGroupId) {
                        for (StudentItem item : groupModel.getStudentList()) {
                            if (item.getId() == studentId) {
                                targetStudent = item;
                                break;
                            }
                        }
                        groupModel.getStudentList().remove(targetStudent);
                    }
                    if (groupModel.getGroup() == destGroupId) {
                        destGroup = groupModel.getStudentList();
                    }
                }

                // Example: moving id 7 from group 1 to group 3 with stickyPost true puts it at
                // index 0 of group 3's list. If the student or the destination group is missing
                // locally, the server change stands, but the caller gets onFailure and listeners
                // are not told.
                if (targetStudent != null && destGroup != null) {
                    targetStudent.setGroup((int) destGroupId);
                    targetStudent.setStickyPost(stickyPost);

                    if (stickyPost) {
                        destGroup.add(0, targetStudent);
                    } else {
                        destGroup.add(targetStudent);
                    }

                    // As in reloadGroups, the callback runs before the listeners.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    notifyDataListeners();
                } else {
                    Logger.e("Mars", "");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onError(int code, String message, ApiResponse apiResponse) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onException(Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Live set, not a copy; changing it changes the selection directly.
     */
    public Set<StudentItem> getSelectedStudents() {
        return selectedStudents;
    }

    /**
     * Refills the existing set, so references from getSelectedStudents stay valid. A null argument
     * throws from addAll after the set has already been cleared.
     */
    public void setSelectedStudents(Set<StudentItem> selectedStudents) {
        this.selectedStudents.clear();
        this.selectedStudents.addAll(selectedStudents);
    }

    /**
     * Unlike notifyDataListeners, every call is posted, even from the main thread. Each listener
     * gets the live set, so it sees the contents as they are when the posted runnable runs, not
     * when this method was called.
     */
    public void notifySelectStateListeners() {
        synchronized (selectStateListeners) {
            Iterator<StudentsSelectStateListener> iterator = selectStateListeners.iterator();
            while (iterator.hasNext()) {
                final StudentsSelectStateListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                    continue;
                }
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSelectedStudentsChanged(selectedStudents);
                    }
                });
            }
        }
    }

    public void setStudentSelectListener(StudentSelectListener studentSelectListener) {
        this.studentSelectListener = studentSelectListener;
    }

    /**
     * Duplicates are found by callalinId, not by equals. An item whose callalinId is already selected
     * is skipped even if it is a different object.
     */
    public void addSelectedStudents(List<StudentItem> selectedList) {
        // The id set is built once, before the loop. Two new items in selectedList that share one
        // callalinId are both checked only against the old ids; whether both then stay depends on
        // StudentItem's equals and hashCode.
        Set<String> ids = new HashSet<>();
        for (StudentItem studentItem : selectedStudents) {
            ids.add(studentItem.getCallalinId());
        }
        for (StudentItem studentItem : selectedList) {
            if (!ids.contains(studentItem.getCallalinId())) {
                selectedStudents.add(studentItem);
            }
        }
    }

    /**
     * Whether to remove is checked by callalinId, but the removal itself goes through the set's
     * equals.
     */
    public void removeSelectedStudents(List<StudentItem> selectedList) {
        Set<String> ids = new HashSet<>();
        for (StudentItem studentItem : selectedStudents) {
            ids.add(studentItem.getCallalinId());
        }
        for (StudentItem studentItem : selectedList) {
            if (ids.contains(studentItem.getCallalinId())) {
                // An item whose callalinId is selected but which is not equal to the stored object
                // passes the check, yet remove finds nothing, so the stored one stays selected.
                selectedStudents.remove(studentItem);
            }
        }
    }

    /**
     * Same callalinId rule as addSelectedStudents, for a single student.
     */
    public void addSelectedStudent(StudentItem student) {
        Set<String> ids = new HashSet<>();
        for (StudentItem studentItem : selectedStudents) {
            ids.add(studentItem.getCallalinId());
        }
        if (!ids.contains(student.getCallalinId())) {
            selectedStudents.add(student);
        }
    }

    /**
     * Same check-then-remove as removeSelectedStudents, for one student.
     */
    public void removeSelectedStudent(StudentItem student) {
        Set<String> ids = new HashSet<>();
        for (StudentItem studentItem : selectedStudents) {
            ids.add(studentItem.getCallalinId());
        }
        if (ids.contains(student.getCallalinId())) {
            selectedStudents.remove(student);
        }
    }

    public Set<StudentItem> getCurrentStudents() {
        return currentStudents;
    }

    public void addCurrentStudent(StudentItem student) {
        currentStudents.add(student);
    }

    /**
     * The only method here that calls the select listener; addCurrentStudent and
     * removeCurrentStudent change the set without telling anyone.
     */
    public void addCurrentStudentAndNotify(StudentItem student) {
        currentStudents.add(student);
        if (studentSelectListener != null) {
            studentSelectListener.onStudentSelected(student);
        }
    }

    public void removeCurrentStudent(StudentItem student) {
        currentStudents.remove(student);
    }

    public void clearCurrentStudents() {
        currentStudents.clear();
    }
}
