/*
 * Imports students from three lists of ids, names and phones. importStudents wraps the lists in a
 * context and passes it to ApiExecutor.execute. Its request() sends all three together to
 * CoachStudentImportStudentsApi, and the returned Integer list goes to onStudentIdsReceived. On
 * failure the base handling runs and then the UI's onAddStart() is called.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.AddStudentManager;
import cn.callalin.android.mars.uiinterface.AddStudentUI;

import java.util.List;

public class StudentImportManagerImpl implements AddStudentManager {

	private AddStudentUI ui;

	public StudentImportManagerImpl(AddStudentUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void importStudents(List<Integer> studentIds, List<String> names, List<String> phones) {
		ApiExecutor.execute(new UploadImportStudentApiContext(this, studentIds, names, phones));
	}

	/**
	 * This is an inner non-static class, so each instance also holds the enclosing manager
	 * implicitly, besides the one passed to super.
	 */
	private class UploadImportStudentApiContext extends MarsBaseApiContext<StudentImportManagerImpl, List<Integer>> {

		/**
		 * The three lists are stored as given and passed unchanged to the API, with no length or
		 * null checks here.
		 */
		private List<Integer> studentIds;
		private List<String> names;
		private List<String> phones;

		public UploadImportStudentApiContext(StudentImportManagerImpl ui,
				List<Integer> studentIds, List<String> names, List<String> phones) {
			super(ui);
			this.studentIds = studentIds;
			this.names = names;
			this.phones = phones;
		}

		@Override
		public List<Integer> request() throws Exception {
			return importStudents();
		}

		public List<Integer> importStudents() throws Exception {
			CoachStudentImportStudentsApi api = new CoachStudentImportStudentsApi(studentIds, names, phones);
			return api.request();
		}

		@Override
		public void onApiSuccess(List<Integer> result) {
			showImported(result);
		}

		public void showImported(List<Integer> result) {
			StudentImportManagerImpl ui = get();
			// Only isFinishing() guards this UI call; get()'s result is used directly.
			if (!ui.ui.isFinishing()) {
				ui.ui.onStudentIdsReceived(result);
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			StudentImportManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.onAddStart();
			}
		}

	}

}
