/*
 * A single process-wide StudentManager caches the coach's student groups from StudentApi, keeps a
 * flat list of every student in them, and tracks two selection sets. Building it registers a local
 * broadcast receiver, so student update, delete and group-update broadcasts trigger a reload.
 * loadStudentGroups runs the request through HttpApiHelper; on success init stores the groups and
 * rebuilds allStudents, and dispatchDataChanged then calls each registered data listener. Getters
 * that find groupList null start a load and return at once with whatever is cached, so callers
 * learn of the loaded data only through the listeners. moveStudent changes the server first and
 * edits the cached lists in place only after that succeeds.
 */
package cn.callalin.android.mars.coach.business.tools.student;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.http.StudentApi;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 学员管理
 */
public class StudentManager {
    /**
     * Set by setSelectListener and cleared by reset; only selectStudent calls it.
     */
    public StudentSelectListener selectListener;
    /**
     * Null until the first successful load or an init call with a non-null list; several getters
     * treat null as "not loaded yet" and start a load.
     */
    public List<StudentGroupDataModel> groupList;

    /**
     * The selection methods below compare students by getCallalinId. pendingSelected relies only on
     * StudentItem equality.
     */
    public Set<StudentItem> selectedStudents = new HashSet<>();
    public Set<StudentItem> pendingSelected = new HashSet<>();
    /**
     * Cleared and refilled in place rather than replaced, so a list obtained from getAllStudents
     * keeps showing the current students.
     */
    public List<StudentItem> allStudents = new ArrayList<>();

    /**
     * Also locked with synchronized in add, remove and dispatch; adding removes first, so each
     * listener is held at most once.
     */
    public final List<StudentDataListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Filled through the public field; notifySelectStateChanged walks it while holding its lock.
     */
    public final Set<StudentsSelectStateListener> selectStateListeners = new HashSet<>();

    /**
     * The receiver uses the application context from CallalinConfig, so that context must be set
     * before the first getInstance call, and it stays registered for the life of the singleton.
     */
    private StudentManager() {
        UpdateStuListBroadCastReceiver update = new UpdateStuListBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.ACTION_UPDATE_STUDENT_SUCCESS");
        intentFilter.addAction("cn.callalin.android.mars.ACTION_DELETE_STUDENT_SUCCESS");
        intentFilter.addAction("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS");
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(update, intentFilter);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance and its
     * receiver are created lazily, and the JVM's class initialisation makes that creation happen
     * once.
     */
    private static class SingletonHolder {
        public static final StudentManager INSTANCE = new StudentManager();
    }

    public static StudentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private class UpdateStuListBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each of the three actions leads to the same reload with listener notification and no
            // callback.
            if ("cn.callalin.android.mars.ACTION_DELETE_STUDENT_SUCCESS".equals(action)
                    || "cn.callalin.android.mars.ACTION_UPDATE_STUDENT_SUCCESS".equals(action)
                    || "cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS".equals(action)) {
                loadStudentGroups(true, null);
            }
        }
    }

    /**
     * Runs onDataChanged directly when already on the main thread; otherwise each call is handed
     * to ToastUtils.post instead of running on the calling thread.
     */
    private void dispatchDataChanged() {
        synchronized (listeners) {
            Iterator<StudentDataListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final StudentDataListener listener = iterator.next();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onDataChanged();
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDataChanged();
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
     * Flattens the groups in order, skipping groups whose list is null and keeping students that
     * appear in more than one group; groups of 2 and 3 students give 5 entries.
     */
    private void rebuildStudentList(List<StudentGroupDataModel> groupList) {
        allStudents.clear();
        for (StudentGroupDataModel model : groupList) {
            if (model.getStudentList() != null)
                allStudents.addAll(model.getStudentList());
        }
        dispatchDataChanged();
    }

    /**
     * A null listener is ignored; removing before adding moves an already registered listener to
     * the end instead of adding it twice.
     */
    public void addDataListener(StudentDataListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    /**
     * A null list is ignored and the old cache stays. A non-null list is stored as the same
     * reference, so moveStudent and removeStudent later edit the caller's list too.
     */
    public void init(List<StudentGroupDataModel> groupList) {
        if (groupList != null) {
            this.groupList = groupList;
            rebuildStudentList(groupList);
        }
    }


    /**
     * A null or unregistered listener leaves the list unchanged.
     */
    public void removeDataListener(StudentDataListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * On success the callback runs after the cache is rebuilt. Because init already notifies, a
     * load with shouldNotify true calls each data listener twice. On a request exception or API
     * error the cache is left as it was and the callback gets onFailure after the base handling.
     */
    @MainThread
    public void loadStudentGroups(final boolean shouldNotify, final StudentOperationCallback callback) {
        HttpApiHelper.executeAsync(new HttpCallback<List<StudentGroupDataModel>>() {
            @Override
            public List<StudentGroupDataModel> request() throws Exception {
                return new StudentApi().getAllStudentGroups();
            }

            @Override
            public void onSuccess(List<StudentGroupDataModel> result) {
                StudentManager.this.init(result);
                if (callback != null) {
                    callback.onSuccess();
                }
                if (shouldNotify) {
                    notifyListeners(StudentManager.this);
                }
            }

            @Override
            public void onRequestException(Exception e) {
                super.onRequestException(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onRequestError(int errorCode, String message, ApiResponse response) {
                super.onRequestError(errorCode, message, response);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @MainThread
    @Nullable
    public List<StudentGroupDataModel> getGroupList() {
        // With no cached data this starts a load and returns null at once.
        if (null == groupList)
            loadStudentGroups(true, null);
        return groupList;
    }

    // the title of a loaded group, or null
    public String getGroupTitle(long groupId) {
        // Returns the title of the first group with that id and, unlike getGroupList, never starts
        // a load.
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
     * Builds a new list on each call from the groups whose id is 2 or 3, in group order. If
     * nothing is cached it starts a load and returns an empty list.
     */
    public List<StudentItem> getActiveStudents() {
        List<StudentItem> activeStudent = new ArrayList<>();
        if (null == groupList) {
            loadStudentGroups(true, null);
        } else {
            for (StudentGroupDataModel studentGroupDataModel : groupList) {
                if (studentGroupDataModel.getGroup() == 2 || studentGroupDataModel.getGroup() == 3) {
                    if (null != studentGroupDataModel.getStudentList())
                        activeStudent.addAll(studentGroupDataModel.getStudentList());
                }
            }
        }
        return activeStudent;
    }

    @MainThread
    @Nullable
    public StudentGroupDataModel getGroup(long group) {
        // Returns the first group with a matching id and starts no load when nothing is cached.
        if (groupList == null) {
            return null;
        }

        for (StudentGroupDataModel groupModel : groupList) {
            if (groupModel.getGroup() == group) {
                return groupModel;
            }
        }

        return null;
    }

    /**
     * The same move for callers that hold the groups as ints.
     */
    @MainThread
    public void moveStudent(long studentId, int fromGroup, int toGroup, boolean isMark, StudentOperationCallback callback) {
        // Widens both ints to long and delegates, so the two overloads behave the same.
        moveStudent(studentId, (long) fromGroup, (long) toGroup, isMark, callback);
    }

    /***
     * 移动学员到新分组
     */
    @MainThread
    public void moveStudent(final long studentId, final long fromGroup, final long toGroup, final boolean isMark, final StudentOperationCallback callback) {
        HttpApiHelper.executeAsync(new HttpCallback<Void>() {
            @Override
            public Void request() throws Exception {
                StudentApi api = new StudentApi();
                api.updateStudentGroup(studentId, toGroup, isMark);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                StudentItem studentItem = null;
                List<StudentItem> groupItem = null;
                // An empty cache is treated as no groups, which leads to the failure branch below
                // although the server already applied the move.
                for (StudentGroupDataModel model : groupList != null ? groupList : new ArrayList<StudentGroupDataModel>()) {
                    if (model.getGroup() == fromGroup) {
                        // The student is matched by getId here, while the selection methods match
                        // by getCallalinId.
                        for (StudentItem item : model.getStudentList()) {
                            if (item.getId() == studentId) {
                                studentItem = item;
                                break;
                            }
                        }
                        model.getStudentList().remove(studentItem);
                    }
                    // When fromGroup equals toGroup, the student removed just above is put back
                    // into the same list at its new position.
                    if (model.getGroup() == toGroup) {
                        groupItem = model.getStudentList();
                    }
                }

                // Only when both the student and the target list were found is the cache edited;
                // otherwise the server change stands but the callback gets onFailure. allStudents
                // is not rebuilt, so it keeps its old order while the moved item's fields change.
                if (null != studentItem && null != groupItem) {
                    studentItem.setGroup((int) toGroup);
                    studentItem.setStickyPost(isMark);
                    if (!isMark) {//不是被标记,添加到被标记学员之后
                        // Inserts before the first unmarked student, that is, after the block of
                        // marked ones; for [marked, marked, unmarked] the index is 2, and a list
                        // of only marked students gives its size.
                        int index = groupItem.size();
                        for (int i = 0; i < groupItem.size(); i++) {
                            if (!groupItem.get(i).isStickyPost()) {
                                index = i;
                                break;
                            }
                        }
                        groupItem.add(index, studentItem);
                    } else {//如果被标记,将该学员添加到列表第一个
                        groupItem.add(0, studentItem);
                    }
                    // The callback runs before the data listeners are notified.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    notifyListeners(StudentManager.this);
                } else {
                    Logger.e("Mars", "");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String message, ApiResponse response) {
                // Unlike loadStudentGroups, neither failure handler calls the superclass version;
                // both only report onFailure.
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onRequestException(Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Returns the live set, so changes made through it are changes to the manager's selection.
     */
    public Set<StudentItem> getSelectedStudents() {
        return selectedStudents;
    }

    /**
     * While the first load runs this returns the same, still empty list object, which is later
     * refilled in place.
     */
    public List<StudentItem> getAllStudents() {
        if (null == groupList) {
            loadStudentGroups(true, null);
        }
        return allStudents;
    }

    public Set<StudentItem> getPendingSelected() {
        return pendingSelected;
    }

    // the same selection under the name the send-message screen reads
    public Set<StudentItem> getTempSelectedStudentList() {
        // Returns the same set object as getPendingSelected.
        return pendingSelected;
    }

    /**
     * Copies into the existing set instead of replacing it, so references already handed out see
     * the new contents.
     */
    public void setSelectedStudents(Set<StudentItem> selectedStudents) {
        this.selectedStudents.clear();
        this.selectedStudents.addAll(selectedStudents);
    }

    public void addSelectedStudents(List<StudentItem> selectedStudents) {
        // Duplicates are judged by getCallalinId, not equals. The id snapshot is taken once, before
        // the loop.
        Set<Object> selectedStudentIds = new HashSet<>();
        for (StudentItem item : this.selectedStudents) {
            selectedStudentIds.add(item.getCallalinId());
        }

        // Because the id snapshot is not updated here, two incoming items sharing a new id are
        // both added unless StudentItem equality merges them.
        for (StudentItem studentItem : selectedStudents) {
            if (!selectedStudentIds.contains(studentItem.getCallalinId())) {
                this.selectedStudents.add(studentItem);
            }
        }
    }

    /**
     * The id test only decides whether to try; the removal itself uses StudentItem equality, so an
     * item with a matching id but unequal to the stored one removes nothing.
     */
    public void removeSelectedStudents(List<StudentItem> selectedStudents) {
        Set<Object> selectedStudentIds = new HashSet<>();
        for (StudentItem item : this.selectedStudents) {
            selectedStudentIds.add(item.getCallalinId());
        }

        for (StudentItem studentItem : selectedStudents) {
            if (selectedStudentIds.contains(studentItem.getCallalinId())) {
                this.selectedStudents.remove(studentItem);
            }
        }
    }

    /**
     * A student whose getCallalinId is already among the selection is not added again, even if it
     * is a different object.
     */
    public void addSelectedStudent(StudentItem selectedStudent) {
        Set<Object> selectedStudentIds = new HashSet<>();
        for (StudentItem item : this.selectedStudents) {
            selectedStudentIds.add(item.getCallalinId());
        }
        if (!selectedStudentIds.contains(selectedStudent.getCallalinId())) {
            this.selectedStudents.add(selectedStudent);
        }
    }

    /**
     * As in removeSelectedStudents, the actual removal depends on equality with the stored item.
     */
    public void removeSelectedStudent(StudentItem selectedStudent) {
        Set<Object> selectedStudentIds = new HashSet<>();
        for (StudentItem item : this.selectedStudents) {
            selectedStudentIds.add(item.getCallalinId());
        }
        if (selectedStudentIds.contains(selectedStudent.getCallalinId())) {
            this.selectedStudents.remove(selectedStudent);
        }
    }

    /**
     * Uses only StudentItem equality and, unlike selectStudent, does not call the select listener.
     */
    public void addPendingSelected(StudentItem selectedStudent) {
        this.pendingSelected.add(selectedStudent);
    }

    public void removePendingSelected(StudentItem selectedStudent) {
        this.pendingSelected.remove(selectedStudent);
    }

    public void clearPendingSelected() {
        this.pendingSelected.clear();
    }

    /**
     * The student is added before the listener hears about it, so the listener already sees it in
     * getPendingSelected.
     */
    public void selectStudent(StudentItem selectedStudent) {
        pendingSelected.add(selectedStudent);
        if (selectListener != null)
            selectListener.onStudentSelected(selectedStudent);
    }

    /**
     * Clears the selection and the select listener that an earlier screen left on this shared
     * manager.
     */
    public void reset() {
        // Data listeners, selection-state listeners and the cached groups are kept.
        selectedStudents.clear();
        pendingSelected.clear();
        selectListener = null;
    }

    public void setSelectListener(StudentSelectListener listener) {
        this.selectListener = listener;
    }

    @MainThread
    public void removeStudent(StudentItem studentItem) {
        // Removes the first equal item from every group that holds one, plus one matching entry
        // from allStudents. No request is sent and no listener is notified.
        if (!CollectionUtils.isEmpty(groupList) && studentItem != null) {
            for (StudentGroupDataModel group : groupList) {
                if (group.getStudentList() == null) {
                    continue;
                }
                Iterator<StudentItem> iterator = group.getStudentList().iterator();
                while (iterator.hasNext()) {
                    StudentItem item = iterator.next();
                    if (studentItem.equals(item)) {
                        iterator.remove();
                        allStudents.remove(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Called through dispatchDataChanged after the cache is rebuilt or a student is moved.
     */
    public interface StudentDataListener {

        void onDataChanged();
    }

    /**
     * Each operation here calls exactly one of the two methods once it has finished.
     */
    public interface StudentOperationCallback {

        void onSuccess();

        void onFailure();
    }

    /**
     * Receives the live selection set, not a copy.
     */
    public interface StudentsSelectStateListener {
        void onSelectionChanged(Set<StudentItem> selectedStudents);
    }

    /**
     * Inside StudentManager this nested interface hides the top-level StudentSelectListener of the
     * same package, so setSelectListener and selectStudent use this one.
     */
    public interface StudentSelectListener {
        void onStudentSelected(StudentItem student);

        void onStudentRemoved(StudentItem student);

        void onStudentAdded(StudentItem student);
    }

    /**
     * Static entry to dispatchDataChanged, used by the callbacks in loadStudentGroups and
     * moveStudent.
     */
    public static void notifyListeners(final StudentManager self) {
        self.dispatchDataChanged();
    }

    /**
     * Returns the live selection set as a raw type, not a copy.
     */
    public static Set getSelectedStudentsOf(final StudentManager self) {
        return self.selectedStudents;
    }

    /**
     * Returns the cached group list itself, null if nothing has loaded.
     */
    public static List getGroupListOf(final StudentManager self) {
        return self.groupList;
    }

    /**
     * The selection methods above do not call this, so callers must call it after changing the
     * selection. Unlike dispatchDataChanged, every call is passed to ToastUtils.post, even on the
     * main thread.
     */
    public void notifySelectStateChanged() {
        synchronized (selectStateListeners) {
            Iterator<StudentsSelectStateListener> iterator = selectStateListeners.iterator();
            while (iterator.hasNext()) {
                final StudentsSelectStateListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                } else {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The set is fetched when the Runnable runs, so the listener sees the
                            // selection as it is then, not as it was when notification started.
                            listener.onSelectionChanged(getSelectedStudentsOf(StudentManager.this));
                        }
                    });
                }
            }
        }
    }
}
