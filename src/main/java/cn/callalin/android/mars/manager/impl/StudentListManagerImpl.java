/*
 * Runs three student requests for a StudentListUI: a paged list for one group, moving one student
 * to a target, and a list of phone strings. Each public method hands a context to
 * ApiExecutor.execute, and that context's request() calls one API class. Its callbacks update ui
 * only when the UI is not finishing. The group list chooses first-page or later-page callbacks by
 * testing pageNo == 1, on success and on failure. Paging callers must therefore start at 1; a
 * first request with 0 would be treated as a later page.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.api.CoachStudentListApi;
import cn.callalin.android.mars.api.CoachStudentListInGroupApi;
import cn.callalin.android.mars.api.StudentDispatchApi;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.StudentListManager;
import cn.callalin.android.mars.uiinterface.StudentListUI;

import java.util.List;

public class StudentListManagerImpl implements StudentListManager {

	private StudentListUI ui;

	public StudentListManagerImpl(StudentListUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void loadStudentsInGroup(int group, long pageNo, long pageSize) {
		ApiExecutor.execute(new StudentListInGroupApiContext(this, group, pageNo, pageSize));
	}

	@Override
	public void dispatchStudent(long studentId, int target) {
		ApiExecutor.execute(new StudentDispatchApiContext(this, studentId, target));
	}

	@Override
	public void loadStudentPhones() {
		ApiExecutor.execute(new StudentPhoneListApiContext(this));
	}

	/**
	 * Gets phone strings from CoachStudentListApi.listStudentPhones() and hands them to the UI's
	 * showStudentNames.
	 */
	private static class StudentPhoneListApiContext extends MarsBaseApiContext<StudentListManagerImpl, List<String>> {

		public StudentPhoneListApiContext(StudentListManagerImpl ui) {
			super(ui);
		}

		@Override
		public List<String> request() throws Exception {
			return loadPhones();
		}

		public List<String> loadPhones() throws Exception {
			CoachStudentListApi api = new CoachStudentListApi();
			return api.listStudentPhones();
		}

		@Override
		public void onApiSuccess(List<String> result) {
			showPhones(result);
		}

		public void showPhones(List<String> result) {
			StudentListManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.showStudentNames(result);
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			StudentListManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				// On failure the UI only gets onRefreshComplete(), with no error view.
				ui.ui.onRefreshComplete();
			}
		}

	}

	/**
	 * Moves one student to target, and the Boolean result decides which view is shown.
	 */
	private static class StudentDispatchApiContext extends MarsBaseApiContext<StudentListManagerImpl, Boolean> {

		long studentId;
		int target;

		public StudentDispatchApiContext(StudentListManagerImpl ui,
				long studentId, int target) {
			super(ui);
			this.studentId = studentId;
			this.target = target;
		}

		@Override
		public Boolean request() throws Exception {
			StudentDispatchApi api = new StudentDispatchApi(studentId, target);
			return api.request();
		}

		@Override
		public void onApiSuccess(Boolean result) {
			StudentListManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				// True calls showEmptyView and false calls showErrorView, the same view
				// onApiFailure uses. result is unboxed here, so a null Boolean would throw
				// NullPointerException.
				if (result) {
					ui.ui.showEmptyView();
				} else {
					ui.ui.showErrorView();
				}
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			StudentListManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.showErrorView();
			}
		}

	}

	/**
	 * Loads one page of students for a group, with pageNo and pageSize passed straight to
	 * CoachStudentListInGroupApi.
	 */
	private static class StudentListInGroupApiContext extends MarsBaseApiContext<StudentListManagerImpl, PageModuleData<StudentItem>> {

		private int group;
		private long pageNo;
		private long pageSize;

		public StudentListInGroupApiContext(StudentListManagerImpl ui, int group, long pageNo, long pageSize) {
			super(ui);
			this.group = group;
			this.pageNo = pageNo;
			this.pageSize = pageSize;
		}

		@Override
		public PageModuleData<StudentItem> request() throws Exception {
			return loadGroupPage();
		}

		public PageModuleData<StudentItem> loadGroupPage() throws Exception {
			CoachStudentListInGroupApi api = new CoachStudentListInGroupApi(group, pageNo, pageSize);
			return api.listStudents();
		}

		@Override
		public void onApiSuccess(PageModuleData<StudentItem> result) {
			showGroupPage(result);
		}

		public void showGroupPage(PageModuleData<StudentItem> result) {
			StudentListManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				// pageNo 1 calls showStudentList, and any other value, such as 2, calls
				// showMoreStudents with that page's data.
				if (pageNo == 1) {
					ui.ui.showStudentList(result);
				} else {
					ui.ui.showMoreStudents(result);
				}
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			// This does not call super.onApiFailure. Instead, an HttpException shows a
			// network-error toast, and other exceptions show nothing before the view update.
			if (exception instanceof HttpException) {
				ToastUtils.showToast("网络错误，请检查网络");
			}
			StudentListManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				// The same pageNo test as on success: the first page gets the full error view,
				// later pages only hideLoading().
				if (pageNo == 1) {
					ui.ui.showErrorView();
				} else {
					ui.ui.hideLoading();
				}
			}
		}

	}

}
