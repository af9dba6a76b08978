/*
 * Creates one student for a coach: createStudent wraps the post in a context and hands it to
 * ApiExecutor.execute. The context copies the post into CoachStudentCreateApi, runs it, and passes
 * the Integer result to the CreateStudentUI through showCreatedStudentId. A failure runs the base
 * failure handling and then calls the UI's onCreateSuccess().
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.CoachStudentCreateApi;
import cn.callalin.android.mars.api.to.CreateStudentPost;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.CreateStudentManager;
import cn.callalin.android.mars.uiinterface.CreateStudentUI;

public class StudentCreateManagerImpl implements CreateStudentManager {

	private CreateStudentUI ui;

	public StudentCreateManagerImpl(CreateStudentUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void createStudent(CreateStudentPost createStudentPost) {
		ApiExecutor.execute(new StudentCreateApiContext(this, createStudentPost));
	}

	private static class StudentCreateApiContext extends MarsBaseApiContext<StudentCreateManagerImpl, Integer> {

		/**
		 * Holds the caller's CreateStudentPost object itself rather than a copy.
		 */
		CreateStudentPost post;

		public StudentCreateApiContext(StudentCreateManagerImpl ui,
				CreateStudentPost post) {
			super(ui);
			this.post = post;
		}

		@Override
		public Integer request() throws Exception {
			return createStudent();
		}

		public Integer createStudent() throws Exception {
			CoachStudentCreateApi api = new CoachStudentCreateApi();
			// The post's fields are copied before createStudent(), the call whose Integer result
			// becomes this context's result.
			api.copyPostFields(post);
			return api.createStudent();
		}

		@Override
		public void onApiSuccess(Integer result) {
			onCreated(result);
		}

		/**
		 * The Integer from createStudent() goes straight to showCreatedStudentId, passed on as
		 * received, whenever the UI is not finishing.
		 */
		public void onCreated(Integer result) {
			StudentCreateManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.showCreatedStudentId(result);
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			StudentCreateManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.onCreateSuccess();
			}
		}

	}
}
