/*
 * Runs student operations for the coach screens (loading details and achievement scores, deleting,
 * updating, and syncing an invited student) by handing ApiExecutor one context object per call.
 * Each context's request builds and calls one or more API objects. Its onApiSuccess or
 * onApiFailure then passes the outcome back through the manager to the UI the manager was built
 * with. A manager holds either a StudentUI or a StudentInviteUI, depending on the constructor, and
 * the other field stays null. Every UI call is guarded by isFinishing, so a closing screen is not
 * updated.
 */
package cn.callalin.android.mars.manager.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.api.CoachStudentDeleteStudentApi;
import cn.callalin.android.mars.api.CoachStudentStudentScoreApi;
import cn.callalin.android.mars.api.CoachStudentUpdateApi;
import cn.callalin.android.mars.api.CoachStudentViewStudentApi;
import cn.callalin.android.mars.common.api.SyncStudentApi;
import cn.callalin.android.mars.common.api.pojo.StudentAchievement;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.api.to.CreateStudentPost;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.StudentManager;
import cn.callalin.android.mars.uiinterface.StudentInviteUI;
import cn.callalin.android.mars.uiinterface.StudentUI;

public class StudentManagerImpl implements StudentManager {
    /**
     * Set only by the StudentUI constructor; it is null on a manager built for invites, so any
     * context that reads it would throw on such a manager.
     */
    private StudentUI studentUi;
    /**
     * Set only by the StudentInviteUI constructor; SyncApiContext is the only context that reads
     * it.
     */
    private StudentInviteUI inviteUi;

    public StudentManagerImpl(StudentUI studentUi) {
        this.studentUi = studentUi;
    }

    /**
     * Leaves studentUi null, so sync is the only operation that can run on a manager built this
     * way.
     */
    public StudentManagerImpl(StudentInviteUI inviteUi) {
        this.inviteUi = inviteUi;
    }

    @Override
    public void loadDetail(long id) {
        ApiExecutor.execute(new LoadDetailApiContext(this, id));
    }

    @Override
    public void loadDetailWithAchievements(long id, int group) {
        // group is not sent to any API; it is kept for the broadcast raised when this load fails
        // with the dropped-student error code.
        ApiExecutor.execute(new LoadDetailAndSubject14AchievementApiContext(this, id, group));
    }

    @Override
    public void delete(long id) {
        ApiExecutor.execute(new DeleteApiContext(this, id));
    }

    @Override
    public void update(CreateStudentPost post) {
        ApiExecutor.execute(new UpdateApiContext(this, post));
    }

    @Override
    public void sync(long id) {
        // Reports to inviteUi rather than studentUi.
        ApiExecutor.execute(new SyncApiContext(this, id));
    }

    @Override
    public void loadSubject14Achievements(long id) {
        ApiExecutor.execute(new LoadSubject14AchievementApiContext(this, id));
    }

    /**
     * Fetches two score results for the student in one request, passing 1 and then 4 as the API's
     * second argument, and shows both.
     */
    private static class LoadSubject14AchievementApiContext extends MarsBaseApiContext<StudentManagerImpl, Object[]> {
        private long id;

        public LoadSubject14AchievementApiContext(StudentManagerImpl uiInterface, long id) {
            super(uiInterface);
            this.id = id;
        }

        @Override
        public void onApiSuccess(Object[] result) {
            showAchievements(result);
        }

        @Override
        public Object[] request() throws Exception {
            return requestAchievements();
        }

        public Object[] requestAchievements() throws Exception {
            // showAchievements reads the slots by position: slot 0 holds the result for argument 1
            // and slot 1 the result for argument 4.
            Object[] res = new Object[3];
            res[0] = new CoachStudentStudentScoreApi(id, 1).getStudentScore();
            res[1] = new CoachStudentStudentScoreApi(id, 4).getStudentScore();
            return res;
        }

        public void showAchievements(Object[] result) {
            if (!get().studentUi.isFinishing()) {
                // These casts depend on the slot order set in requestAchievements.
                StudentAchievement subject2Achievement = (StudentAchievement) result[0];
                StudentAchievement subject3Achievement = (StudentAchievement) result[1];
                get().studentUi.showAchievements(subject2Achievement, subject3Achievement);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base handling runs first, and then an open screen is told the call ended through
            // onEndCall.
            super.onApiFailure(exception);
            if (!get().studentUi.isFinishing()) {
                get().studentUi.onEndCall();
            }
        }
    }


    /**
     * Uses the raw base type, so the result arrives as Object and every get() must be cast to
     * StudentManagerImpl.
     */
    private static class SyncApiContext extends MarsBaseApiContext {
        private long recordId;

        public SyncApiContext(StudentManagerImpl uiInterface, long recordId) {
            super(uiInterface);
            this.recordId = recordId;
        }

        @Override
        public void onApiSuccess(Object result) {
            showStudent((StudentItem) result);
        }

        @Override
        public Object request() throws Exception {
            return fetchStudent();
        }

        public StudentItem fetchStudent() throws Exception {
            // recordId selects the record to sync; the API's request supplies the StudentItem that
            // showStudent branches on.
            SyncStudentApi syncStudentApi = new SyncStudentApi(recordId);
            return syncStudentApi.request();
        }

        public void showStudent(StudentItem student) {
            StudentManagerImpl manager = (StudentManagerImpl) get();

            if (!manager.inviteUi.isFinishing()) {
                // An empty callalinId is reported as onInviteSuccess, and a non-empty one shows the
                // invited student.
                if (StringUtils.isEmpty(student.getCallalinId())) {
                    manager.inviteUi.onInviteSuccess();
                } else {
                    manager.inviteUi.showInvitedStudent(student);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // After the base handling, an open invite screen always gets onInviteFailed, whatever
            // the exception type.
            super.onApiFailure(exception);
            StudentManagerImpl manager = (StudentManagerImpl) get();
            if (!manager.inviteUi.isFinishing()) {
                manager.inviteUi.onInviteFailed();
            }
        }
    }

    /**
     * createPost carries the edited student fields, and the Boolean reply is passed straight to
     * setEditEnabled.
     */
    private static class UpdateApiContext extends MarsBaseApiContext<StudentManagerImpl, Boolean> {
        CreateStudentPost createPost;

        public UpdateApiContext(StudentManagerImpl uiInterface, CreateStudentPost createPost) {
            super(uiInterface);
            this.createPost = createPost;
        }

        @Override
        public Boolean request() throws Exception {
            CoachStudentUpdateApi api = new CoachStudentUpdateApi();
            api.setCreateStudentPost(createPost);
            return api.request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            StudentManagerImpl manager = get();
            if (!manager.studentUi.isFinishing()) {
                manager.studentUi.setEditEnabled(result);
                // The update broadcast goes out only while the screen is open, through the local
                // broadcast manager held by CallalinConfig, so only receivers registered for this
                // action in the app hear it.
                CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.mars.ACTION_UPDATE_STUDENT_SUCCESS"));
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            StudentManagerImpl manager = get();
            if (!manager.studentUi.isFinishing()) {
                manager.studentUi.onStartCall();
            }
        }
    }

    private static class DeleteApiContext extends MarsBaseApiContext<StudentManagerImpl, Boolean> {
        private long id;

        public DeleteApiContext(StudentManagerImpl uiInterface, long id) {
            super(uiInterface);
            this.id = id;
        }

        @Override
        public Boolean request() throws Exception {
            // The Boolean returned by the delete API is later used to set the delete control.
            return new CoachStudentDeleteStudentApi(id).request();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            // Unlike update, the delete broadcast is sent even if the screen is closing.
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.mars.ACTION_DELETE_STUDENT_SUCCESS"));
            if (!get().studentUi.isFinishing()) {
                get().studentUi.setDeleteEnabled(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // Base handling always runs, but onDeleteFailed is called only for an open screen.
            if (!get().studentUi.isFinishing()) {
                get().studentUi.onDeleteFailed();
            }
        }
    }

    /**
     * Combines the detail fetch and the two score requests into one call, and adds a failure path
     * that depends on the API error code.
     */
    private static class LoadDetailAndSubject14AchievementApiContext extends MarsBaseApiContext<StudentManagerImpl, Object[]> {
        private long id;
        private int group;

        public LoadDetailAndSubject14AchievementApiContext(StudentManagerImpl uiInterface, long id, int group) {
            super(uiInterface);
            this.id = id;
            this.group = group;
        }

        @Override
        public void onApiSuccess(Object[] result) {
            showAll(result);
        }

        @Override
        public Object[] request() throws Exception {
            return requestAll();
        }

        public Object[] requestAll() throws Exception {
            // The array elements are evaluated left to right, so a throw in the student fetch
            // skips both score calls and no partial array is returned.
            return new Object[]{new CoachStudentViewStudentApi(id).fetchStudent(), new CoachStudentStudentScoreApi(id, 1).getStudentScore(), new CoachStudentStudentScoreApi(id, 4).getStudentScore()};
        }

        public void showAll(Object[] result) {
            if (!get().studentUi.isFinishing()) {
                // Slot order follows requestAll: the student first, then the score for argument 1,
                // then the score for argument 4.
                StudentItem student = (StudentItem) result[0];
                StudentAchievement subject2Achievement = (StudentAchievement) result[1];
                StudentAchievement subject3Achievement = (StudentAchievement) result[2];
                get().studentUi.showStudentDetail(student, subject2Achievement, subject3Achievement);
            }
        }

        /**
         * Compared with ApiException.getErrorCode in onApiFailure below.
         */
        private static final int DROPPED_STUDENT_ERROR_CODE = 14011;

        @Override
        public void onApiFailure(Exception exception) {
            // Unlike the other contexts, the base onApiFailure is not called first. For the
            // matching code it is skipped entirely, and the screen shows the message in the phone
            // field and as a toast instead.
            if (!get().studentUi.isFinishing()) {
                if (exception instanceof ApiException) {
                    int errorCode = ((ApiException) exception).getErrorCode();
                    if (errorCode == DROPPED_STUDENT_ERROR_CODE) {
                        get().studentUi.showStudentPhone("学员已放弃训练");
                        ToastUtils.showToast("学员已放弃训练");

                        // Carries the group given to loadDetailWithAchievements so receivers can
                        // tell which group it concerns. This broadcast uses the
                        // LocalBroadcastManager of the UI's context, not the one from
                        // CallalinConfig.
                        Intent intent = new Intent("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS");
                        intent.putExtra("update_group", group);
                        LocalBroadcastManager.getInstance(get().studentUi.getContext()).sendBroadcast(intent);
                    } else {
                        get().studentUi.onDeleteSuccess();
                        // Any other error code takes the same path as a non-ApiException below:
                        // the UI call and then the base handling.
                        super.onApiFailure(exception);
                    }
                } else {
                    get().studentUi.onDeleteSuccess();
                    super.onApiFailure(exception);
                }
            }
        }
    }

    /**
     * Raw base type, hence the casts on every get().
     */
    private static class LoadDetailApiContext extends MarsBaseApiContext {
        private long id;

        public LoadDetailApiContext(StudentManagerImpl uiInterface, long id) {
            super(uiInterface);
            this.id = id;
        }

        @Override
        public void onApiSuccess(Object result) {
            showStudent((StudentItem) result);
        }

        @Override
        public Object request() throws Exception {
            return fetchStudent();
        }

        /**
         * Returns only the student record; achievement scores are loaded by the other contexts.
         */
        public StudentItem fetchStudent() throws Exception {
            return new CoachStudentViewStudentApi(id).fetchStudent();
        }

        public void showStudent(StudentItem result) {
            if (!((StudentManagerImpl) get()).studentUi.isFinishing()) {
                ((StudentManagerImpl) get()).studentUi.showStudentInfo(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // After the base handling, an open screen is told the load failed through
            // onDataLoadError.
            if (!((StudentManagerImpl) get()).studentUi.isFinishing()) {
                ((StudentManagerImpl) get()).studentUi.onDataLoadError();
            }
        }
    }
}
