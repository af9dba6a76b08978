/*
 * Loads and updates a coach's student data in the background: each public method builds a private
 * context object and hands it to BackgroundExecutor, whose request() makes one API call before
 * onApiSuccess or onApiFailure passes the outcome to ui. Callbacks check only that ui is not
 * finishing; the manager from get() is used without a null check, so get() must still return it
 * when a callback runs. The group loader uses the page number to choose between a first page and a
 * further page, and the phone-list loader supplies strings for a filter.
 */
package cn.callalin.android.mars.common.manager.impl;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.mars.common.api.CoachStudentListApi;
import cn.callalin.android.mars.common.api.CoachStudentListInGroupApi;
import cn.callalin.android.mars.common.api.StudentDispatchApi;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.common.manager.StudentListManager;
import cn.callalin.android.mars.common.uiinterface.StudentListUI;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;

import java.util.List;

import cn.callalin.android.core.config.BackgroundExecutor;

public class StudentListManagerImpl implements StudentListManager {

    /**
     * Read when each callback fires, so a request in flight reports to whatever ui holds at that
     * moment.
     */
    public StudentListUI ui;

    public StudentListManagerImpl(StudentListUI ui) {
        this.ui = ui;
    }

    @Override
    public void loadStudentPage(int groupId, long currentPage, long pageSize) {
        // currentPage 1 means a fresh list; any other value is treated as a further page in both
        // the success and the failure callback.
        BackgroundExecutor.execute(new StudentListInGroupApiContext(this, groupId, currentPage, pageSize));
    }

    @Override
    public void updateStudentStatus(long studentId, int dispatchType) {
        BackgroundExecutor.execute(new StudentDispatchApiContext(this, studentId, dispatchType));
    }

    @Override
    public void refreshStudentList() {
        // Fetches the coach's student list as strings for the filter, not the paged student list.
        BackgroundExecutor.execute(new StudentPhoneListApiContext(this));
    }

    private static class StudentListInGroupApiContext extends MarsBaseApiContext<StudentListManagerImpl, PageModuleData<StudentItem>> {
        public int group;
        public long page;
        public long limit;

        public StudentListInGroupApiContext(StudentListManagerImpl obj, int group, long page, long limit) {
            super(obj);
            this.group = group;
            this.page = page;
            this.limit = limit;
        }

        @Override
        public PageModuleData<StudentItem> request() throws Exception {
            return new CoachStudentListInGroupApi(group, page, limit).request();
        }

        @Override
        public void onApiSuccess(PageModuleData<StudentItem> studentItems) {
            StudentListManagerImpl studentListManager = get();
            if (!studentListManager.ui.isFinishing()) {
                // Example: page 1 goes to showStudents; page 2, or 0, or any value other than 1,
                // goes to showMoreStudents.
                if (page == 1) {
                    studentListManager.ui.showStudents(studentItems);
                } else {
                    studentListManager.ui.showMoreStudents(studentItems);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Only an HttpException shows a toast; other exceptions reach the UI without one. This
            // override does not call super.onApiFailure, unlike the other contexts.
            if (exception instanceof HttpException) {
                ToastUtils.showToast("网络错误，请检查网络");
            }
            StudentListManagerImpl obj = get();
            if (!obj.ui.isFinishing()) {
                // A failed first page shows the network-error state; a failed later page only
                // hides the loading indicator.
                if (page == 1) {
                    obj.ui.showNetworkError();
                } else {
                    obj.ui.hideLoading();
                }
            }
        }
    }

    private static class StudentDispatchApiContext extends MarsBaseApiContext<StudentListManagerImpl, Boolean> {

        public long studentId;
        public int dispatchType;

        public StudentDispatchApiContext(StudentListManagerImpl obj, long studentId, int dispatchType) {
            super(obj);
            this.studentId = studentId;
            this.dispatchType = dispatchType;
        }

        @Override
        public Boolean request() throws Exception {
            return new StudentDispatchApi(this.studentId, this.dispatchType).request();
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
            StudentListManagerImpl obj = get();
            if (!obj.ui.isFinishing()) {
                if (aBoolean) {
                    obj.ui.showNetworkError();
                } else {
                    obj.ui.showEmpty();
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // After base failure handling, a failed dispatch ends in showEmpty.
            super.onApiFailure(exception);
            StudentListManagerImpl obj = get();
            if (!obj.ui.isFinishing()) {
                obj.ui.showEmpty();
            }
        }
    }

    private static class StudentPhoneListApiContext extends MarsBaseApiContext<StudentListManagerImpl, List<String>> {
        public StudentPhoneListApiContext(StudentListManagerImpl obj) {
            super(obj);
        }

        @Override
        public List<String> request() throws Exception {
            // CoachStudentListApi takes no arguments, so this list is neither paged nor filtered
            // by group.
            return new CoachStudentListApi().request();
        }

        @Override
        public void onApiSuccess(List<String> stringList) {
            StudentListManagerImpl obj = get();
            if (!obj.ui.isFinishing()) {
                obj.ui.showFilterItems(stringList);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            StudentListManagerImpl obj = get();
            if (!obj.ui.isFinishing()) {
                // On failure showFilterItems is not called; only showRefreshDone is.
                obj.ui.showRefreshDone();
            }
        }
    }
}
