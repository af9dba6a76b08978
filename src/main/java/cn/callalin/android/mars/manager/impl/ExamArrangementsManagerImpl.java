/*
 * Runs a coach's exam-plan operations (list plans, update, create through auto-save, delete, view
 * one plan, page through students) by handing one context object per call to ApiExecutor. Each
 * public method wraps its arguments in a private static context that keeps the manager as its base
 * reference. The context's request builds a fresh API object, copies the arguments or model fields
 * into it and sends it. Its success and failure callbacks fetch the manager again with get() and
 * report to the one ExamArrangementsUI, but only while that UI is not finishing.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.CoachExamPlanCreateApi;
import cn.callalin.android.mars.api.CoachExamPlanDeleteApi;
import cn.callalin.android.mars.api.CoachExamPlanListApi;
import cn.callalin.android.mars.api.CoachExamPlanStudentListApi;
import cn.callalin.android.mars.api.CoachExamPlanUpdateApi;
import cn.callalin.android.mars.api.CoachExamPlanViewApi;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.ExamArrangementsManager;
import cn.callalin.android.mars.uiinterface.ExamArrangementsUI;

import java.util.List;

public class ExamArrangementsManagerImpl implements ExamArrangementsManager {
    /**
     * Set once by the constructor. Every context reaches it through the manager returned by get();
     * static nested classes may read this private field.
     */
    private ExamArrangementsUI examArrangementsUI = null;

    public ExamArrangementsManagerImpl(ExamArrangementsUI examArrangementsUI) {
        this.examArrangementsUI = examArrangementsUI;
    }

    @Override
    public void loadPlanList(int limit) {
        // The limit is copied unchanged into CoachExamPlanListApi.setLimit. The list, or the
        // exception, reaches onExamPlansLoaded, and the other argument is null.
        ApiExecutor.execute(new CoachExamLpanListContext(
                this, limit));
    }

    @Override
    public void updatePlan(ExamPlanItemModel planItem) {
        // Sends every editable field of the model, including its id and coach exam field id, to
        // the update API.
        ApiExecutor.execute(new CoachExamPlanUpdateContext(
                this, planItem));
    }

    @Override
    public void autoSavePlan(ExamPlanItemModel planItem) {
        // Despite its name this goes through the create API. It sends no id and no coach exam
        // field id, and the UI receives the model that the server returns.
        ApiExecutor.execute(new CoachExamPlanAutoSaveContext(
                this, planItem));
    }

    @Override
    public void deletePlan(long id) {
        // The id becomes the constructor argument of CoachExamPlanDeleteApi.
        ApiExecutor.execute(new CoachExamPlanDeleteContext(
                this, id));
    }

    @Override
    public void viewPlan(long id) {
        // The id goes to CoachExamPlanViewApi.setId, and the result is the single
        // ExamPlanItemModel it fetches.
        ApiExecutor.execute(new CoachExamPlanViewContext(
                this, id));
    }

    @Override
    public void loadStudentList(int page, int limit, int subject) {
        // All three values pass through untouched; for example (2, 10, 1) asks the student-list
        // API for page 2, 10 per page, subject 1.
        ApiExecutor.execute(new CoachExamPlanStudentListContext(
                this, page, limit, subject));
    }

    /**
     * Raw MarsBaseApiContext, so request returns Object and onApiSuccess casts it. Both must agree
     * on List<ExamPlanItemModel>, or the cast fails at runtime.
     */
    private static class CoachExamLpanListContext extends MarsBaseApiContext {
        /**
         * The default 0 is always replaced by the constructor argument.
         */
        private int limit = 0;

        public CoachExamLpanListContext(
                ExamArrangementsManagerImpl examArrangementsManager, int limit) {
            super(examArrangementsManager);
            this.limit = limit;
        }

        /**
         * A new API object is built on every call, so separate loads share no request state.
         */
        public List<ExamPlanItemModel> fetchPlanList() throws Exception {
            CoachExamPlanListApi planListApi = new CoachExamPlanListApi();
            planListApi.setLimit(limit);

            return planListApi.listExamPlans();
        }

        public void deliverPlanList(List<ExamPlanItemModel> planItems) {
            // The raw base type gives get() no manager type, so the cast is needed before the
            // private UI field can be read.
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            // When the UI is finishing, the result is dropped silently; nothing is queued or
            // retried.
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onExamPlansLoaded(planItems, null);
            }
        }

        @Override
        public Object request() throws Exception {
            return fetchPlanList();
        }

        @Override
        public void onApiSuccess(Object o) {
            // Unchecked cast: it holds only because request returns fetchPlanList's list.
            deliverPlanList((List<ExamPlanItemModel>) o);
        }

        @Override
        public void onApiFailure(Exception e) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                // A null list paired with the exception is how the UI tells a failed load from a
                // successful one.
                examArrangementsManagerImpl.examArrangementsUI.onExamPlansLoaded(null, e);
            }
        }
    }

    /**
     * Typed context: request returns Boolean and get() already yields the manager, so no casts are
     * needed.
     */
    private static class CoachExamPlanUpdateContext extends MarsBaseApiContext<ExamArrangementsManagerImpl, Boolean> {
        private ExamPlanItemModel planItem = null;

        public CoachExamPlanUpdateContext(
                ExamArrangementsManagerImpl examArrangementsManager, ExamPlanItemModel planItem) {
            super(examArrangementsManager);
            this.planItem = planItem;
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onPlansError(null);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onPlansError(e);
            }
        }

        @Override
        public Boolean request() throws Exception {
            // Each model getter feeds the matching setter. The id selects which stored plan the
            // server changes.
            CoachExamPlanUpdateApi updatePlanApi = new CoachExamPlanUpdateApi();
            updatePlanApi.setExamDate(planItem.getExamDate());
            updatePlanApi.setAddress(planItem.getExamAddress());
            updatePlanApi.setExamStudents(planItem.getExamStudents());
            updatePlanApi.setSubject(planItem.getSubject());
            updatePlanApi.setId(planItem.getId());
            updatePlanApi.setLongitude(planItem.getLongitude());
            updatePlanApi.setLatitude(planItem.getLatitude());
            updatePlanApi.setRemark(planItem.getRemark());
            updatePlanApi.setCoachExamFieldId(planItem.getCoachExamFieldId());

            return updatePlanApi.request();
        }
    }

    /**
     * Raw context: request returns the ExamPlanItemModel built by the create API, and onApiSuccess
     * casts it back.
     */
    private static class CoachExamPlanAutoSaveContext extends MarsBaseApiContext {
        private ExamPlanItemModel planItem = null;

        public CoachExamPlanAutoSaveContext(
                ExamArrangementsManagerImpl examArrangementsManager, ExamPlanItemModel planItem) {
            super(examArrangementsManager);
            this.planItem = planItem;
        }

        /**
         * Same field copy as the update context, minus id and coach exam field id, because a new
         * plan is being created.
         */
        public ExamPlanItemModel createPlan() throws Exception {
            CoachExamPlanCreateApi createPlanApi = new CoachExamPlanCreateApi();
            createPlanApi.setExamDate(planItem.getExamDate());
            createPlanApi.setAddress(planItem.getExamAddress());
            createPlanApi.setExamStudents(planItem.getExamStudents());
            createPlanApi.setSubject(planItem.getSubject());
            createPlanApi.setLongitude(planItem.getLongitude());
            createPlanApi.setLatitude(planItem.getLatitude());
            createPlanApi.setRemark(planItem.getRemark());

            return createPlanApi.createExamPlan();
        }

        /**
         * The planItem parameter shadows the field, so the UI gets the server's model, not the one
         * that was submitted.
         */
        public void deliverPlan(ExamPlanItemModel planItem) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onExamPlanSaved(planItem, null);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onExamPlanSaved(
                        (ExamPlanItemModel) null, e);
            }
        }

        @Override
        public Object request() throws Exception {
            return createPlan();
        }

        @Override
        public void onApiSuccess(Object o) {
            deliverPlan((ExamPlanItemModel) o);
        }
    }

    private static class CoachExamPlanDeleteContext extends MarsBaseApiContext<ExamArrangementsManagerImpl, Boolean> {
        /**
         * The -1 is always overwritten by the constructor.
         */
        private long id = -1;

        public CoachExamPlanDeleteContext(
                ExamArrangementsManagerImpl examArrangementsManager, long id) {
            super(examArrangementsManager);
            this.id = id;
        }

        @Override
        public Boolean request() throws Exception {
            CoachExamPlanDeleteApi deleteApi = new CoachExamPlanDeleteApi(id);
            return deleteApi.request();
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onStudentsError(null);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onStudentsError(e);
            }
        }
    }

    /**
     * Raw context: request returns the ExamPlanItemModel fetched by id, and onApiSuccess casts it
     * back.
     */
    private static class CoachExamPlanViewContext extends MarsBaseApiContext {
        private long id = -1;

        public CoachExamPlanViewContext(
                ExamArrangementsManagerImpl examArrangementsManager, long id) {
            super(examArrangementsManager);
            this.id = id;
        }

        /**
         * Unlike delete, the view API takes its id through a setter, not its constructor.
         */
        public ExamPlanItemModel fetchPlan() throws Exception {
            CoachExamPlanViewApi viewApi = new CoachExamPlanViewApi();
            viewApi.setId(id);
            return viewApi.fetchExamPlan();
        }

        public void deliverPlan(ExamPlanItemModel planItem) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onExamPlanDeleted(planItem, null);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onExamPlanDeleted(
                        null, e);
            }
        }

        @Override
        public Object request() throws Exception {
            return fetchPlan();
        }

        @Override
        public void onApiSuccess(Object o) {
            // Relies on request returning fetchPlan's ExamPlanItemModel; any other type would fail
            // this cast.
            deliverPlan((ExamPlanItemModel) o);
        }
    }

    /**
     * Raw context again: request returns Object, and onApiSuccess casts it to the page of
     * students.
     */
    private static class CoachExamPlanStudentListContext extends MarsBaseApiContext {
        private int subject = 0;
        private int page = 0;
        /**
         * The defaults 0, 0 and 10 never survive, because the constructor assigns all three
         * fields.
         */
        private int limit = 10;

        public CoachExamPlanStudentListContext(
                ExamArrangementsManagerImpl examArrangementsManager, int page, int limit, int subject) {
            super(examArrangementsManager);
            this.subject = subject;
            this.page = page;
            this.limit = limit;
        }

        /**
         * Returns one page wrapped in PageModuleData, so the UI receives the paging data along
         * with the students.
         */
        public PageModuleData<ExamPlanItemModel.Student> fetchStudentPage() throws Exception {
            CoachExamPlanStudentListApi studentListApi = new CoachExamPlanStudentListApi();
            studentListApi.setPage(page);
            studentListApi.setLimit(limit);
            studentListApi.setSubject(subject);

            return studentListApi.listExamStudents();
        }

        public void deliverStudentPage(PageModuleData<ExamPlanItemModel.Student> studentPageModuleData) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                examArrangementsManagerImpl.examArrangementsUI.onStudentListLoaded(
                        studentPageModuleData, null);
            }
        }

        @Override
        public Object request() throws Exception {
            return fetchStudentPage();
        }

        @Override
        public void onApiSuccess(Object o) {
            // Unchecked generic cast; it matches what fetchStudentPage returns.
            deliverStudentPage((PageModuleData<ExamPlanItemModel.Student>) o);
        }

        @Override
        public void onApiFailure(Exception e) {
            ExamArrangementsManagerImpl examArrangementsManagerImpl = (ExamArrangementsManagerImpl) get();
            if (!examArrangementsManagerImpl.examArrangementsUI.isFinishing()) {
                // Failure sends a null page with the exception through the same callback as
                // success.
                examArrangementsManagerImpl.examArrangementsUI.onStudentListLoaded(
                        null, e);
            }
        }
    }
}
