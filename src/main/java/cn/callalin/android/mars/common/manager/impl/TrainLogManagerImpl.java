/*
 * Passes the training-log screens' server calls to BackgroundExecutor and sends each outcome to
 * one of six view callbacks. Each public method packs its arguments into a private static context
 * and hands it to BackgroundExecutor.execute. The context's request() makes one or two API calls,
 * and its onApiSuccess or onApiFailure handler reports to one view field of this manager. Each
 * constructor sets only some view fields, so a manager should be used only for the calls whose
 * contexts read the views it was built with. Before any callback, the handler checks that its view
 * is not finishing; four contexts also hold back results that arrive within DELAY_MS of the
 * request starting.
 */
package cn.callalin.android.mars.common.manager.impl;

import cn.callalin.android.core.config.BackgroundExecutor;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.common.api.CoachStudentListTrainItemsApi;
import cn.callalin.android.mars.common.api.CoachStudentStartTrainingApi;
import cn.callalin.android.mars.common.api.CoachStudentStopTrainingApi;
import cn.callalin.android.mars.common.api.CoachStudentViewItemSummaryApi;
import cn.callalin.android.mars.common.api.CoachStudentViewTrainingApi;
import cn.callalin.android.mars.common.api.TrainInviteAcceptApi;
import cn.callalin.android.mars.common.api.TrainInviteListApi;
import cn.callalin.android.mars.common.api.TrainInviteRefuseApi;
import cn.callalin.android.mars.common.api.TrainLogApi;
import cn.callalin.android.mars.common.api.TrainLogImportStudentsApi;
import cn.callalin.android.mars.common.api.TrainLogNotInStudentListApi;
import cn.callalin.android.mars.common.api.TrainLogRemoveStudentApi;
import cn.callalin.android.mars.common.api.TrainRecordApi;
import cn.callalin.android.mars.common.api.TrainRecordEvaluateApi;
import cn.callalin.android.mars.common.api.pojo.StudentTrainItemsResult;
import cn.callalin.android.mars.common.api.pojo.StudentTrainingView;
import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.common.api.pojo.TrainLogItem;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.common.api.pojo.TrainRecordItem;
import cn.callalin.android.mars.common.api.pojo.TrainRecordSummary;
import cn.callalin.android.mars.common.manager.TrainLogManager;
import cn.callalin.android.mars.common.uiinterface.StudentTrainItemsUI;
import cn.callalin.android.mars.common.uiinterface.TrainEvaluateUI;
import cn.callalin.android.mars.common.uiinterface.TrainInviteUI;
import cn.callalin.android.mars.common.uiinterface.TrainLogListUI;
import cn.callalin.android.mars.common.uiinterface.TrainLogNotInStudentListUI;
import cn.callalin.android.mars.common.uiinterface.TrainRecordListUI;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.core.api.page.PageModuleData;

import java.util.List;

/**
 * Holds up to six view references that the nested contexts read through get(). Where a context
 * extends the raw MarsBaseApiContext, get() has to be cast to TrainLogManagerImpl. A view field
 * that no constructor set stays null.
 */
public class TrainLogManagerImpl implements TrainLogManager {
    // Minimum time between starting a request and showing its result
    private static final long DELAY_MS = 500;

    /**
     * Read by TrainLogListApiContext and RemoveStudentApiContext.
     */
    private TrainLogListUI logListView;
    /**
     * Read by NotItStudentListApiContext and AddStudentApiContext. TrainLogListApiContext also
     * fetches a not-in-student list, but it passes that list to logListView instead.
     */
    private TrainLogNotInStudentListUI notInStudentView;
    /**
     * Read only by TrainRecordListApiContext.
     */
    private TrainRecordListUI recordListView;
    /**
     * Read by ViewTrainApiContext and SendEvaluateApiContext.
     */
    private TrainEvaluateUI evaluateView;
    /**
     * Read by LoadStudentTrainItemsApiContext, StartTrainingApiContext and StopTrainingApiContext.
     */
    private StudentTrainItemsUI studentTrainItemsView;
    /**
     * Read by LoadInviteListApiContext, AcceptInviteApiContext and RefuseInviteApiContext.
     */
    private TrainInviteUI inviteView;

    /**
     * Sets only logListView, which suits setLogFilter, setLogStatusX and markLogSynced.
     */
    public TrainLogManagerImpl(TrainLogListUI logListView) {
        this.logListView = logListView;
    }

    /**
     * Sets both list views, so the log-list calls and the not-in-student calls (setLogSort,
     * setLogStatusY, removeLogs) can share one manager.
     */
    public TrainLogManagerImpl(TrainLogListUI logListView, TrainLogNotInStudentListUI notInStudentView) {
        this.logListView = logListView;
        this.notInStudentView = notInStudentView;
    }

    /**
     * Sets only recordListView, which suits addTrainLog and addTrainLogWithDuration.
     */
    public TrainLogManagerImpl(TrainRecordListUI recordListView) {
        this.recordListView = recordListView;
    }

    /**
     * Sets only notInStudentView, which suits setLogSort, setLogStatusY and removeLogs.
     */
    public TrainLogManagerImpl(TrainLogNotInStudentListUI notInStudentView) {
        this.notInStudentView = notInStudentView;
    }

    /**
     * Sets only studentTrainItemsView, which suits updateLogTime, updateLogDistance and
     * updateLogScore.
     */
    public TrainLogManagerImpl(StudentTrainItemsUI studentTrainItemsView) {
        this.studentTrainItemsView = studentTrainItemsView;
    }

    /**
     * Sets only evaluateView, which suits updateLogStatus and addTrainLogBatch.
     */
    public TrainLogManagerImpl(TrainEvaluateUI evaluateView) {
        this.evaluateView = evaluateView;
    }

    /**
     * Sets only inviteView, which suits loadInvites, deleteLog and clearLogs.
     */
    public TrainLogManagerImpl(TrainInviteUI inviteView) {
        this.inviteView = inviteView;
    }

    @Override
    public void setLogFilter(int subject) {
        // Asks for page 1 of the train log, with the subject argument passed as the page size.
        // Because the page is 1, the context also fetches the not-in-student list and reports both
        // through onDataLoaded.
        BackgroundExecutor.execute(new TrainLogListApiContext(this, 1, subject));
    }

    @Override
    public void setLogStatusX(int page, int pageSize) {
        // Page 1 behaves like setLogFilter. Any other page fetches only the log list and reports
        // through onMoreDataLoaded or onMoreDataError.
        BackgroundExecutor.execute(new TrainLogListApiContext(this, page, pageSize));
    }

    @Override
    public void addTrainLog(long recordId, long itemCode, int studentStatus) {
        // Asks for page 1 of the record list, with studentStatus passed as the page size. Page 1
        // is the only page whose item summary reaches the view, through showRecordSummary.
        BackgroundExecutor.execute(new TrainRecordListApiContext(this, recordId, itemCode, 1, studentStatus));
    }

    @Override
    public void addTrainLogWithDuration(long recordId, long itemCode, int page, int pageSize) {
        // For a page other than 1, only the record list is passed on, through showRecordList.
        // Errors go to onMoreRecordError.
        BackgroundExecutor.execute(new TrainRecordListApiContext(this, recordId, itemCode, page, pageSize));
    }

    @Override
    public void setLogSort(int pageSize) {
        // Asks for page 1 of the not-in-student list, with the argument as the page size. Results
        // go to onNotInStudentLoaded and errors to onNotInStudentError.
        BackgroundExecutor.execute(new NotItStudentListApiContext(this, 1, pageSize));
    }

    @Override
    public void setLogStatusY(int page, int pageSize) {
        // Page 1 reports through the first-page callbacks; any other page reports through the More
        // callbacks.
        BackgroundExecutor.execute(new NotItStudentListApiContext(this, page, pageSize));
    }

    @Override
    public void removeLogs(List<Integer> studentIdList) {
        // Sends the given id list to TrainLogImportStudentsApi and reports to notInStudentView.
        // The manager therefore needs a constructor that set that view.
        BackgroundExecutor.execute(new AddStudentApiContext(this, studentIdList));
    }

    @Override
    public void markLogSynced(long studentId) {
        // Calls TrainLogRemoveStudentApi with the id and reports onDeleteSuccess or onDeleteFailed
        // to logListView.
        BackgroundExecutor.execute(new RemoveStudentApiContext(this, studentId));
    }

    @Override
    public void addTrainLogBatch(long studentId, List<Long> trainItemIdList,
                            List<Integer> levelList, String voiceUrl, int length) {
        // The arguments map in order to recordId, detailIds, scoreList, voiceComment and
        // voiceDuration, and pass unchanged into TrainRecordEvaluateApi.
        BackgroundExecutor.execute(new SendEvaluateApiContext(this, studentId, trainItemIdList, levelList, voiceUrl, length));
    }

    @Override
    public void updateLogTime(long studentId, int studentStatus) {
        // studentStatus becomes the subject argument of CoachStudentListTrainItemsApi.
        BackgroundExecutor.execute(new LoadStudentTrainItemsApiContext(this, studentId, studentStatus));
    }

    @Override
    public void updateLogDistance(long studentId, int trainItemId) {
        // trainItemId becomes the code given to CoachStudentStartTrainingApi. On success, the
        // returned flag goes to setRefreshing.
        BackgroundExecutor.execute(new StartTrainingApiContext(this, studentId, trainItemId));
    }

    @Override
    public void updateLogScore(long studentId, int trainItemId) {
        // trainItemId becomes the code given to CoachStudentStopTrainingApi. On success, the
        // returned flag goes to setLoadingMore.
        BackgroundExecutor.execute(new StopTrainingApiContext(this, studentId, trainItemId));
    }

    @Override
    public void updateLogStatus(long recordId, int itemCode) {
        // recordId fills the context's studentId field and reaches CoachStudentViewTrainingApi as
        // its first argument. itemCode is the second argument.
        BackgroundExecutor.execute(new ViewTrainApiContext(this, recordId, itemCode));
    }

    @Override
    public void loadInvites(int page, int pageSize) {
        // Every page, including page 1, reports through onInvitePageLoaded; this call has no
        // first-page split.
        BackgroundExecutor.execute(new LoadInviteListApiContext(this, page, pageSize));
    }

    @Override
    public void deleteLog(long inviteId) {
        // Calls TrainInviteAcceptApi with the invite id. The outcome goes to inviteView without
        // any DELAY_MS hold.
        BackgroundExecutor.execute(new AcceptInviteApiContext(this, inviteId));
    }

    @Override
    public void clearLogs(long inviteId) {
        // Calls TrainInviteRefuseApi with the invite id. The outcome goes to inviteView without
        // any DELAY_MS hold.
        BackgroundExecutor.execute(new RefuseInviteApiContext(this, inviteId));
    }

    /**
     * Delivers at once, with no minimum delay. On success, the server's Boolean goes to
     * setLoadingMore; on failure, onLoadError is called.
     */
    private static class RefuseInviteApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Boolean> {
        private long id;

        public RefuseInviteApiContext(TrainLogManagerImpl trainLogManager, long id) {
            super(trainLogManager);
            this.id = id;
        }

        @Override
        public Boolean request() throws Exception {
            return new TrainInviteRefuseApi(id).request();
        }

        @Override
        public void onApiSuccess(final Boolean result) {
            // If the view is finishing, the result is dropped and no callback runs.
            if (!get().inviteView.isFinishing()) {
                get().inviteView.setLoadingMore(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs before the view is told.
            super.onApiFailure(exception);

            if (!get().inviteView.isFinishing()) {
                get().inviteView.onLoadError();
            }
        }
    }

    /**
     * Built like RefuseInviteApiContext, but success calls setRefreshing with the flag and failure
     * calls onLoadSuccess.
     */
    private static class AcceptInviteApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Boolean> {
        private long id;

        public AcceptInviteApiContext(TrainLogManagerImpl trainLogManager, long id) {
            super(trainLogManager);
            this.id = id;
        }

        @Override
        public Boolean request() throws Exception {
            return new TrainInviteAcceptApi(id).request();
        }

        @Override
        public void onApiSuccess(final Boolean result) {
            if (!get().inviteView.isFinishing()) {
                get().inviteView.setRefreshing(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);

            if (!get().inviteView.isFinishing()) {
                get().inviteView.onLoadSuccess();
            }
        }
    }

    /**
     * Extends the raw MarsBaseApiContext, so the result arrives as Object and every get() needs a
     * cast to reach inviteView.
     */
    private static class LoadInviteListApiContext extends MarsBaseApiContext {
        private int page;
        private int limit;

        public LoadInviteListApiContext(TrainLogManagerImpl trainLogManager, int page, int limit) {
            super(trainLogManager);
            this.page = page;
            this.limit = limit;
        }

        @Override
        public PageModuleData<TrainInviteItem> request() throws Exception {
            return fetchInvites();
        }

        @Override
        public void onApiSuccess(final Object result) {
            // The unchecked cast holds because request() returns the PageModuleData built by
            // fetchInvites().
            deliverInvites((PageModuleData<TrainInviteItem>) result);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // On failure this context calls onLoadStart on the view; no error object is passed.
            if (!((TrainLogManagerImpl) get()).inviteView.isFinishing()) {
                ((TrainLogManagerImpl) get()).inviteView.onLoadStart();
            }
        }

        /****************************************  内部处理区  ***************************************/

        public PageModuleData<TrainInviteItem> fetchInvites() throws Exception {

            // page and limit are set on the API object before getTrainInviteList runs, so the list
            // is fetched with the values given to loadInvites.
            TrainInviteListApi trainInviteListApi = new TrainInviteListApi();
            trainInviteListApi.setPage(page);
            trainInviteListApi.setLimit(limit);

            return trainInviteListApi.getTrainInviteList();
        }

        public void deliverInvites(final PageModuleData<TrainInviteItem> result) {
            // No timing hold here; the page goes to the view as soon as this runs.
            if (!((TrainLogManagerImpl) get()).inviteView.isFinishing()) {
                ((TrainLogManagerImpl) get()).inviteView.onInvitePageLoaded(result);
            }
        }
    }

    /**
     * Fetches one student's training view for the evaluate screen and holds both outcomes to
     * DELAY_MS. Success goes to showTrainingEvaluation and failure to onEvaluateSubmitted.
     */
    private static class ViewTrainApiContext extends MarsBaseApiContext {

        private long studentId;
        private int itemCode;
        /**
         * Stamped in fetchTraining; until then it holds the long default of zero.
         */
        private long requestTime;

        public ViewTrainApiContext(TrainLogManagerImpl trainLogManager, long studentId, int itemCode) {
            super(trainLogManager);
            this.studentId = studentId;
            this.itemCode = itemCode;
        }

        @Override
        public StudentTrainingView request() throws Exception {
            return fetchTraining();
        }

        @Override
        public void onApiSuccess(final Object result) {
            deliverTraining((StudentTrainingView) result);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // impl is final so that the delayed Runnable can capture it.
            final TrainLogManagerImpl impl = (TrainLogManagerImpl) get();
            if (!impl.evaluateView.isFinishing()) {
                // Elapsed time since fetchTraining stamped requestTime. For example, a failure 300
                // ms in is posted 500 ms later, at about 800 ms.
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    impl.evaluateView.onEvaluateSubmitted();
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            impl.evaluateView.onEvaluateSubmitted();
                        }
                    }, DELAY_MS);
                }
            }
        }

        /****************************************  内部处理区  ***************************************/

        public StudentTrainingView fetchTraining() throws Exception {
            // The stamp comes before the API call, so a failure thrown by the call is still timed
            // from the start.
            requestTime = System.currentTimeMillis();
            return new CoachStudentViewTrainingApi(studentId, itemCode).getStudentTraining();
        }

        public void deliverTraining(final StudentTrainingView result) {
            final TrainLogManagerImpl impl = (TrainLogManagerImpl) get();
            // The finishing check runs before any post is scheduled; a delayed Runnable does not
            // check again when it runs.
            if (!impl.evaluateView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    impl.evaluateView.showTrainingEvaluation(result);
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            impl.evaluateView.showTrainingEvaluation(result);
                        }
                    }, DELAY_MS);
                }
            }
        }
    }

    /**
     * Stops a student's training item with no minimum delay. Success passes the flag to
     * setLoadingMore and failure calls onLoadError, both on studentTrainItemsView.
     */
    private static class StopTrainingApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Boolean> {

        private long id;
        private int code;

        public StopTrainingApiContext(TrainLogManagerImpl trainLogManager, long id, int code) {
            super(trainLogManager);
            this.id = id;
            this.code = code;
        }

        @Override
        public Boolean request() throws Exception {
            return new CoachStudentStopTrainingApi(id, code).request();
        }

        @Override
        public void onApiSuccess(final Boolean result) {
            if (!get().studentTrainItemsView.isFinishing()) {
                get().studentTrainItemsView.setLoadingMore(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);

            if (!get().studentTrainItemsView.isFinishing()) {
                get().studentTrainItemsView.onLoadError();
            }
        }
    }

    /**
     * Built like StopTrainingApiContext, but success calls setRefreshing with the flag and failure
     * calls onLoadSuccess.
     */
    private static class StartTrainingApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Boolean> {

        private long id;
        private int code;

        public StartTrainingApiContext(TrainLogManagerImpl trainLogManager, long id, int code) {
            super(trainLogManager);
            this.id = id;
            this.code = code;
        }

        @Override
        public Boolean request() throws Exception {
            return new CoachStudentStartTrainingApi(id, code).request();
        }

        @Override
        public void onApiSuccess(final Boolean result) {
            if (!get().studentTrainItemsView.isFinishing()) {
                get().studentTrainItemsView.setRefreshing(result);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (!get().studentTrainItemsView.isFinishing()) {
                get().studentTrainItemsView.onLoadSuccess();
            }
        }
    }

    /**
     * A raw-typed context that lists a student's train items for one subject. Success goes to
     * onTrainItemsLoaded and failure to onLoadStart, with no DELAY_MS hold.
     */
    private static class LoadStudentTrainItemsApiContext extends MarsBaseApiContext {

        private long id;
        private int subject;

        public LoadStudentTrainItemsApiContext(TrainLogManagerImpl trainLogManager, long id, int subject) {
            super(trainLogManager);
            this.id = id;
            this.subject = subject;
        }

        @Override
        public StudentTrainItemsResult request() throws Exception {
            return fetchTrainItems();
        }

        @Override
        public void onApiSuccess(final Object result) {
            // The cast holds because request() returns what CoachStudentListTrainItemsApi
            // produced.
            deliverTrainItems((StudentTrainItemsResult) result);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (!((TrainLogManagerImpl) get()).studentTrainItemsView.isFinishing()) {
                ((TrainLogManagerImpl) get()).studentTrainItemsView.onLoadStart();
            }
        }

        /****************************************  内部处理区  ***************************************/

        public StudentTrainItemsResult fetchTrainItems() throws Exception {
            return new CoachStudentListTrainItemsApi(id, subject).request();
        }

        public void deliverTrainItems(final StudentTrainItemsResult result) {
            if (!((TrainLogManagerImpl) get()).studentTrainItemsView.isFinishing()) {
                ((TrainLogManagerImpl) get()).studentTrainItemsView.onTrainItemsLoaded(result);
            }
        }
    }

    /**
     * Submits one evaluation: the record id, the two parallel lists, and the voice comment URL and
     * length. Both outcomes are held to DELAY_MS, timed from request().
     */
    private static class SendEvaluateApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Boolean> {
        private long recordId;
        private List<Long> detailIds;
        private List<Integer> scoreList;
        private String voiceComment;
        private int voiceDuration;
        /**
         * Stamped at the top of request(), before the evaluate call.
         */
        private long requestTime;

        public SendEvaluateApiContext(TrainLogManagerImpl trainLogManager,
                                      long recordId,
                                       List<Long> detailIds,
                                       List<Integer> scoreList,
                                       String voiceComment,
                                       int voiceDuration) {
            super(trainLogManager);
            this.recordId = recordId;
            this.detailIds = detailIds;
            this.scoreList = scoreList;
            this.voiceComment = voiceComment;
            this.voiceDuration = voiceDuration;
        }

        @Override
        public Boolean request() throws Exception {
            requestTime = System.currentTimeMillis();
            return new TrainRecordEvaluateApi(recordId, detailIds, scoreList, voiceComment, voiceDuration).request();
        }

        @Override
        public void onApiSuccess(final Boolean result) {
            // get() needs no cast here because the generic base fixes the manager type.
            final TrainLogManagerImpl impl = get();
            if (!impl.evaluateView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    // result is unboxed here, so a null reply would throw. true calls showEvaluateLoading.
                    // false calls hideEvaluateLoading, which is the same callback a failure gets.
                    if (result) {
                        impl.evaluateView.showEvaluateLoading();
                    } else {
                        impl.evaluateView.hideEvaluateLoading();
                    }
                } else {
                    // The delayed branch repeats the same true/false choice inside the Runnable;
                    // result is final so the Runnable can capture it.
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                impl.evaluateView.showEvaluateLoading();
                            } else {
                                impl.evaluateView.hideEvaluateLoading();
                            }
                        }
                    }, DELAY_MS);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);

            // impl is captured for the delayed Runnable below.
            final TrainLogManagerImpl impl = get();
            if (!impl.evaluateView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    // A failure reports through hideEvaluateLoading, the same callback as a false
                    // result, after the same minimum delay.
                    impl.evaluateView.hideEvaluateLoading();
                } else {
                    // A fast failure, for example at 100 ms, is posted to hideEvaluateLoading 500
                    // ms later.
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            impl.evaluateView.hideEvaluateLoading();
                        }
                    }, DELAY_MS);
                }
            }
        }
    }

    /**
     * Reports to logListView, not notInStudentView, even though it changes the student list. On
     * failure it calls onDeleteFailed.
     */
    private static class RemoveStudentApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Boolean> {

        private long studentId;

        public RemoveStudentApiContext(TrainLogManagerImpl trainLogManager, long studentId) {
            super(trainLogManager);
            this.studentId = studentId;
        }

        @Override
        public Boolean request() throws Exception {
            return new TrainLogRemoveStudentApi(studentId).request();
        }

        @Override
        public void onApiSuccess(final Boolean result) {
            final TrainLogManagerImpl impl = get();
            // The server flag is not passed on. Any successful reply calls onDeleteSuccess.
            if (!impl.logListView.isFinishing()) {
                impl.logListView.onDeleteSuccess();
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);

            final TrainLogManagerImpl impl = get();
            if (!impl.logListView.isFinishing()) {
                impl.logListView.onDeleteFailed();
            }
        }
    }

    /**
     * Imports the listed student ids. It reports to notInStudentView, calling onRefreshDone on
     * failure.
     */
    private static class AddStudentApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Boolean> {
        private List<Integer> idList;

        public AddStudentApiContext(TrainLogManagerImpl trainLogManager, List<Integer> idList) {
            super(trainLogManager);
            this.idList = idList;
        }

        @Override
        public Boolean request() throws Exception {
            return new TrainLogImportStudentsApi(idList).request();
        }

        @Override
        public void onApiSuccess(final Boolean result) {
            final TrainLogManagerImpl impl = get();
            // The server flag is not passed on. Any successful reply calls onRefresh.
            if (!impl.notInStudentView.isFinishing()) {
                impl.notInStudentView.onRefresh();
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);

            final TrainLogManagerImpl impl = get();
            if (!impl.notInStudentView.isFinishing()) {
                impl.notInStudentView.onRefreshDone();
            }
        }
    }

    /**
     * Pages through the not-in-student list, holding both outcomes to DELAY_MS. The page field
     * decides whether the first-page or the More callbacks fire, for success and failure alike.
     */
    private static class NotItStudentListApiContext extends MarsBaseApiContext {
        private int page;
        private int pageSize;
        /**
         * Stamped in fetchNotInStudents before the list call.
         */
        private long requestTime;

        public NotItStudentListApiContext(TrainLogManagerImpl trainLogManager, int page, int pageSize) {
            super(trainLogManager);
            this.page = page;
            this.pageSize = pageSize;
        }

        @Override
        public PageModuleData<TrainLogNotInStudentItem> request() throws Exception {
            return fetchNotInStudents();
        }

        @Override
        public void onApiSuccess(final Object result) {
            deliverNotInStudents((PageModuleData<TrainLogNotInStudentItem>) result);
        }

        @Override
        public void onApiFailure(final Exception exception) {
            super.onApiFailure(exception);
            // impl is final so the delayed Runnable can capture it with the exception.
            final TrainLogManagerImpl impl = (TrainLogManagerImpl) get();

            if (!impl.notInStudentView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    // For example, page 3 failing at 800 ms calls onNotInStudentMoreError at once;
                    // page 1 failing at 200 ms calls onNotInStudentError about 500 ms later.
                    dispatchFailure(impl, exception);
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchFailure(impl, exception);
                        }
                    }, DELAY_MS);
                }
            }
        }

        /****************************************  内部处理区  ***************************************/

        public PageModuleData<TrainLogNotInStudentItem> fetchNotInStudents() throws Exception {
            requestTime = System.currentTimeMillis();
            // One API call per request; this context never fetches the log list.
            return new TrainLogNotInStudentListApi(page, pageSize).getNotInStudentList();
        }

        public void deliverNotInStudents(final PageModuleData<TrainLogNotInStudentItem> result) {
            final TrainLogManagerImpl impl = (TrainLogManagerImpl) get();

            if (!impl.notInStudentView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    dispatchSuccess(impl,result);
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchSuccess(impl, result);
                        }
                    }, DELAY_MS);
                }
            }
        }

        /**
         * Only page 1 counts as a fresh list. Any other value, including 0 or a negative number,
         * is handled as a further page.
         */
        private void dispatchSuccess(TrainLogManagerImpl impl, PageModuleData<TrainLogNotInStudentItem> result){
            if (page == 1) {
                impl.notInStudentView.onNotInStudentLoaded(result);
            } else {
                impl.notInStudentView.onNotInStudentMoreLoaded(result);
            }
        }

        /**
         * Uses the same page test as dispatchSuccess, so success and failure for one page reach
         * matching callbacks.
         */
        private void dispatchFailure(TrainLogManagerImpl impl, Exception exception) {
            if (page == 1) {
                impl.notInStudentView.onNotInStudentError(exception);
            } else {
                impl.notInStudentView.onNotInStudentMoreError(exception);
            }
        }
    }

    /**
     * Fetches a page of train records and the item summary in one request. They are packed in a
     * two-slot array: slot 0 holds the list and slot 1 the summary.
     */
    private static class TrainRecordListApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Object[]> {
        private long recordId;
        private long itemCode;
        private int page;
        private int pageSize;
        /**
         * Stamped in fetchRecords before the first of its two calls.
         */
        private long requestTime;

        public TrainRecordListApiContext(TrainLogManagerImpl trainLogManager, long recordId, long itemCode, int page, int pageSize) {
            super(trainLogManager);
            this.recordId = recordId;
            this.itemCode = itemCode;
            this.page = page;
            this.pageSize = pageSize;
        }

        @Override
        public Object[] request() throws Exception {
            return fetchRecords();
        }

        @Override
        public void onApiSuccess(final Object[] result) {
            deliverRecords(result);
        }

        @Override
        public void onApiFailure(final Exception exception) {
            super.onApiFailure(exception);

            final TrainLogManagerImpl impl = get();
            // recordListView is the only view this context touches.
            if (!impl.recordListView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    dispatchFailure(impl, exception);
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchFailure(impl, exception);
                        }
                    }, DELAY_MS);
                }
            }
        }

        /****************************************  内部处理区  ***************************************/

        public Object[] fetchRecords() throws Exception {
            // The stamp comes before both calls, so the measured time covers the list call and the
            // summary call.
            requestTime = System.currentTimeMillis();

            // The two calls run in order, list first. An exception from either one leaves
            // fetchRecords, so a list is never returned without its summary.
            return new Object[]{
                    new TrainRecordApi(recordId, itemCode, page, pageSize).getTrainRecordList(),
                    new CoachStudentViewItemSummaryApi(recordId, itemCode).getItemSummary()
            };
        }

        public void deliverRecords(final Object[] results) {
            final TrainLogManagerImpl impl = get();
            if (!impl.recordListView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    // The casts depend on the slot order set in fetchRecords. dispatchSuccess
                    // takes the summary, slot 1, before the list, slot 0.
                    dispatchSuccess(impl, (TrainRecordSummary) results[1], (PageModuleData<TrainRecordItem>) results[0]);
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchSuccess(impl, (TrainRecordSummary) results[1], (PageModuleData<TrainRecordItem>) results[0]);
                        }
                    }, DELAY_MS);
                }
            }
        }

        private void dispatchSuccess(TrainLogManagerImpl impl, TrainRecordSummary trainRecordSummary, PageModuleData<TrainRecordItem> data){
            // Page 1 passes both summary and list. Later pages pass only the list, so the summary
            // fetched for them is not used.
            if (page == 1) {
                impl.recordListView.showRecordSummary(trainRecordSummary, data);
            } else {
                impl.recordListView.showRecordList(data);
            }
        }

        /**
         * Page 1 errors go to onRecordError and later pages to onMoreRecordError.
         */
        private void dispatchFailure(TrainLogManagerImpl impl, Exception exception){
            if (page == 1) {
                impl.recordListView.onRecordError(exception);
            } else {
                impl.recordListView.onMoreRecordError(exception);
            }
        }
    }

    /**
     * Loads a page of train logs and, on page 1 only, the not-in-student list as well, in a
     * two-slot array. Both outcomes are held to DELAY_MS.
     */
    private static class TrainLogListApiContext extends MarsBaseApiContext<TrainLogManagerImpl, Object[]> {
        private int page;
        private int pageSize;
        private long requestTime;

        public TrainLogListApiContext(TrainLogManagerImpl trainLogManager, int page, int pageSize) {
            super(trainLogManager);
            this.page = page;
            this.pageSize = pageSize;
        }

        @Override
        public Object[] request() throws Exception {
            return fetchLogs();
        }

        @Override
        public void onApiSuccess(final Object[] result) {
            deliverLogs(result);
        }

        @Override
        public void onApiFailure(final Exception exception) {
            super.onApiFailure(exception);

            final TrainLogManagerImpl impl = get();
            if (!impl.logListView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    // page is passed explicitly, but it is the same field value that
                    // dispatchSuccess receives.
                    dispatchFailure(impl, page, exception);
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchFailure(impl, page, exception);
                        }
                    }, DELAY_MS);
                }
            }
        }

        /****************************************  内部处理区  ***************************************/

        public Object[] fetchLogs() throws Exception {
            // Slot 1 stays null when page is not 1.
            Object[] retData = new Object[2];
            requestTime = System.currentTimeMillis();
            retData[0] = new TrainLogApi(page, pageSize).getTrainLogList();
            // Example: page 1 makes two calls and fills both slots. Page 2 makes one call and
            // leaves slot 1 null, which dispatchSuccess never reads for that page.
            if (page == 1) {
                retData[1] = new TrainLogNotInStudentListApi(page, pageSize).getNotInStudentList();
            }
            return retData;
        }

        public void deliverLogs(final Object[] results) {
            final TrainLogManagerImpl impl = get();

            if (!impl.logListView.isFinishing()) {
                if (System.currentTimeMillis() - requestTime > DELAY_MS) {
                    // Casting the null slot 1 is legal, so later pages pass through without error.
                    dispatchSuccess(impl, page, (PageModuleData<TrainLogItem>) results[0],
                            (PageModuleData<TrainLogNotInStudentItem>) results[1]);
                } else {
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchSuccess(impl, page,
                                    (PageModuleData<TrainLogItem>)results[0],
                                    (PageModuleData<TrainLogNotInStudentItem>)results[1]);
                        }
                    }, DELAY_MS);
                }
            }
        }

        private void dispatchSuccess(TrainLogManagerImpl impl, int page,
                                     PageModuleData<TrainLogItem> trainLogItemPageModuleData,
                                     PageModuleData<TrainLogNotInStudentItem> trainLogNotInStudentItemPageModuleData){
            // Page 1 gives logListView both lists at once through onDataLoaded. Other pages give
            // only the log items to onMoreDataLoaded.
            if (page == 1) {
                impl.logListView.onDataLoaded(trainLogItemPageModuleData, trainLogNotInStudentItemPageModuleData);
            } else {
                impl.logListView.onMoreDataLoaded(trainLogItemPageModuleData);
            }
        }

        private void dispatchFailure(TrainLogManagerImpl impl, int page, Exception exception) {
            // Page 1 errors go to onLoadError and later pages to onMoreDataError.
            if (page == 1) {
                impl.logListView.onLoadError(exception);
            } else {
                impl.logListView.onMoreDataError(exception);
            }
        }
    }
}
