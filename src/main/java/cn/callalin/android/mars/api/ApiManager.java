/*
 * Collects the server endpoint paths used by the app's API classes as string constants in a nested
 * Url class. They are grouped roughly by resource: coach, peilian, train-field, course,
 * coach-student, exam-plan, dianping, user-offer, train-log and train-invite. All but one are
 * relative paths beginning with /api. The coach share URL is absolute and ends in an empty coachId
 * parameter, so a coach id appended to it supplies that value. Most paths sit under
 * /api/open/v3/admin, while a few public ones drop the admin segment or the v3 segment.
 */
package cn.callalin.android.mars.api;

/**
 * Holds no state or methods; callers reach the paths through ApiManager.Url.
 */
public class ApiManager {

    /**
     * Static and final, so each path is a compile-time constant read as ApiManager.Url.name, for
     * example ApiManager.Url.coachExamPlanList.
     */
    public static final class Url {

        public static final String userView = "/api/open/v3/admin/user/view.htm";

        /**
         * Coach profile endpoints for submitting identity info, viewing, updating and publishing
         * admissions; the train-field group below offers the same four actions.
         */
        public static final String coachSubmitIdentityInfo = "/api/open/v3/admin/coach/submit-identity-info.htm";
        public static final String coachView = "/api/open/v3/admin/coach/view.htm";
        public static final String coachUpdate = "/api/open/v3/admin/coach/update.htm";
        public static final String coachPublishAdmissions = "/api/open/v3/admin/coach/publish-admissions.htm";

        /**
         * peilian has publish-admissions and view paths but no submit or update path here.
         */
        public static final String peilianPublishAdmissions = "/api/open/v3/admin/peilian/publish-admissions.htm";
        public static final String peilianView = "/api/open/v3/admin/peilian/view.htm";
        /**
         * The list path has no admin segment, while the create and delete paths do.
         */
        public static final String coachImageList = "/api/open/v3/coach-image/list.htm";
        public static final String coachImageCreate = "/api/open/v3/admin/coach-image/create.htm";
        public static final String coachImageDelete = "/api/open/v3/admin/coach-image/delete.htm";

        /**
         * Coach certification requests have a submit and view pair; train-field has the same pair
         * further down.
         */
        public static final String coachCertificationRequestSubmit = "/api/open/v3/admin/coach-certification-request/submit.htm";
        public static final String coachCertificationRequestView = "/api/open/v3/admin/coach-certification-request/view.htm";

        public static final String trainFieldSubmitIdentityInfo = "/api/open/v3/admin/train-field/submit-identity-info.htm";
        public static final String trainFieldView = "/api/open/v3/admin/train-field/view.htm";
        public static final String trainFieldUpdate = "/api/open/v3/admin/train-field/update.htm";
        public static final String trainFieldPublishAdmissions = "/api/open/v3/admin/train-field/publish-admissions.htm";

        /**
         * Course create and update; list and delete appear further down under the same course
         * prefix.
         */
        public static final String courseCreate = "/api/open/v3/admin/course/create.htm";
        public static final String courseUpdate = "/api/open/v3/admin/course/update.htm";

        /**
         * This path orders its prefix as /api/v3/open, not /api/open/v3 as most others do.
         */
        public static final String jiaxiaoImageList2 = "/api/v3/open/jiaxiao-image/list2.htm";
        public static final String dianpingList = "/api/open/v3/admin/dianping/list.htm";
        /**
         * Pairs with trainFieldImageDelete further down.
         */
        public static final String trainFieldImageCreate = "/api/open/v3/admin/train-field-image/create.htm";

        /**
         * Read by CoachExamPlanListApi, which adds a limit query parameter.
         */
        public static final String coachExamPlanList = "/api/open/v3/admin/coach-exam-plan/list.htm";

        /**
         * Read by CoachExamPlanStudentListApi, which adds limit, page and subject parameters.
         */
        public static final String coachExamPlanStudentList = "/api/open/v3/admin/coach-exam-plan/student-list.htm";

        /**
         * CoachExamPlanUpdateApi posts here when its id is positive, and to coachExamPlanCreateNew
         * otherwise.
         */
        public static final String coachExamPlanUpdateNew = "/api/open/v3/admin/coach-exam-plan/update-new.htm";
        /**
         * Read by CoachExamPlanViewApi, which adds an id query parameter.
         */
        public static final String coachExamPlanView = "/api/open/v3/admin/coach-exam-plan/view.htm";

        /**
         * One get-info-integrity path each for coach, train field and jiaxiao-admin.
         */
        public static final String coachGetInfoIntegrity = "/api/open/v3/admin/coach/get-info-integrity.htm";
        public static final String trainFieldGetInfoIntegrity = "/api/open/v3/admin/train-field/get-info-integrity.htm";
        public static final String jiaxiaoAdminGetInfoIntegrity = "/api/open/v3/admin/jiaxiao-admin/get-info-integrity.htm";

        /**
         * Get and update paths for service features, once for coach and once for train field.
         */
        public static final String coachGetServiceFeatures = "/api/open/v3/admin/coach/get-service-features.htm";
        public static final String coachUpdateServiceFeatures = "/api/open/v3/admin/coach/update-service-features.htm";
        public static final String trainFieldGetServiceFeatures = "/api/open/v3/admin/train-field/get-service-features.htm";
        public static final String trainFieldUpdateServiceFeatures = "/api/open/v3/admin/train-field/update-service-features.htm";

        /**
         * Coach-student endpoints for listing, fetching phones, updating, grouping, importing,
         * creating, scores, viewing, deleting and syncing.
         */
        public static final String coachStudentList = "/api/open/v3/admin/coach-student/list.htm";
        public static final String coachStudentFetchAllStudentPhones = "/api/open/v3/admin/coach-student/fetch-all-student-phones.htm";
        public static final String coachStudentUpdate = "/api/open/v3/admin/coach-student/update.htm";
        public static final String coachStudentUpdateGroup = "/api/open/v3/admin/coach-student/update-group.htm";
        public static final String coachStudentImportStudents2 = "/api/open/v3/admin/coach-student/import-students2.htm";
        public static final String coachStudentCreate2 = "/api/open/v3/admin/coach-student/create2.htm";
        public static final String coachStudentScoreList = "/api/open/v3/admin/coach-student/student-score-list.htm";
        public static final String coachStudentViewStudent = "/api/open/v3/admin/coach-student/view-student.htm";
        public static final String coachStudentScore = "/api/open/v3/admin/coach-student/student-score.htm";
        public static final String coachStudentDeleteStudent = "/api/open/v3/admin/coach-student/delete-student.htm";
        public static final String coachStudentSyncStudent = "/api/open/v3/admin/coach-student/sync-student.htm";
        /**
         * Unlike its neighbours, this path sits under /admin/coach/ rather than
         * /admin/coach-student/.
         */
        public static final String coachStudentSummary = "/api/open/v3/admin/coach/student-summary.htm";

        /**
         * Has no admin segment, unlike the other dianping paths around it.
         */
        public static final String dianpingRecordView = "/api/open/v3/dianping-record/view.htm";
        public static final String dianpingFetchLatestCount = "/api/open/v3/admin/dianping/fetch-latest-count.htm";
        public static final String dianpingMarkAllRead = "/api/open/v3/admin/dianping/mark-all-read.htm";
        public static final String trainFieldImageDelete = "/api/open/v3/admin/train-field-image/delete.htm";

        /**
         * Train-field counterparts of the coach certification pair.
         */
        public static final String trainFieldCertificationRequestSubmit = "/api/open/v3/admin/train-field-certification-request/submit.htm";
        public static final String trainFieldCertificationRequestView = "/api/open/v3/admin/train-field-certification-request/view.htm";

        public static final String dianpingScoreDetail = "/api/open/v3/admin/dianping/score-detail.htm";

        /**
         * Completes the course group started by courseCreate and courseUpdate.
         */
        public static final String courseList = "/api/open/v3/admin/course/list.htm";
        public static final String courseDelete = "/api/open/v3/admin/course/delete.htm";

        /**
         * Update and get paths for the train-field introduction.
         */
        public static final String trainFieldUpdateIntroduction = "/api/open/v3/admin/train-field/update-introduction.htm";
        public static final String trainFieldGetIntroduction = "/api/open/v3/admin/train-field/get-introduction.htm";

        // 抢单报价
        public static final String userOfferListNotProcessed = "/api/open/v3/admin/user-offer/list-not-processed.htm";
        /**
         * The user-offer group continues with processed listing, offer, template update, ignore,
         * priority, view and delete.
         */
        public static final String userOfferListProcessed = "/api/open/v3/admin/user-offer/list-processed.htm";
        public static final String userOfferOffer = "/api/open/v3/admin/user-offer/offer.htm";
        public static final String userOfferUpdateOfferTemplate = "/api/open/v3/admin/user-offer/update-offer-template.htm";
        public static final String userOfferIgnoreOffer = "/api/open/v3/admin/user-offer/ignore-offer.htm";
        public static final String userOfferUpdatePriority = "/api/open/v3/admin/user-offer/update-priority.htm";
        public static final String userOfferViewOffer = "/api/open/v3/admin/user-offer/view-offer.htm";
        public static final String userOfferViewOfferTemplate = "/api/open/v3/admin/user-offer/view-offer-template.htm";
        public static final String userOfferDelete = "/api/open/v3/admin/user-offer/delete.htm";

        /**
         * Train-log and train-record lists, coach students not in a train log, importing and
         * removing log students, an item summary and record evaluation.
         */
        public static final String trainLogList = "/api/open/v3/admin/train-log/list.htm";
        public static final String trainRecordList = "/api/open/v3/admin/train-record/list.htm";
        public static final String coachStudentListNotInTrainLog = "/api/open/v3/admin/coach-student/list-not-in-train-log.htm";
        public static final String trainLogImportStudents = "/api/open/v3/admin/train-log/import-students.htm";
        public static final String trainLogRemoveStudent = "/api/open/v3/admin/train-log/remove-student.htm";
        public static final String coachStudentViewItemSummary = "/api/open/v3/admin/coach-student/view-item-summary.htm";
        public static final String trainRecordEvaluate = "/api/open/v3/admin/train-record/evaluate.htm";


        // 考试计划
        public static final String coachExamPlanCreateNew = "/api/open/v3/admin/coach-exam-plan/create-new.htm";
        /**
         * Posted to by CoachExamPlanDeleteApi with the plan id. The create-new path just above is
         * used by CoachExamPlanCreateApi, and by CoachExamPlanUpdateApi when its id is not
         * positive.
         */
        public static final String coachExamPlanDeleteNew = "/api/open/v3/admin/coach-exam-plan/delete-new.htm";

        // 回复评价
        public static final String dianpingReply = "/api/open/v3/admin/dianping/reply.htm";

        /**
         * Public paths without the admin segment, for jiaxiao simple info and im-user info.
         */
        public static final String jiaxiaoListSimpleInfo = "/api/open/v3/jiaxiao/list-simple-info.htm";
        public static final String imUserGetUserInfo = "/api/open/v3/im-user/get-user-info.htm";

        public static final String coachStudentListTrainItems = "/api/open/v3/admin/coach-student/list-train-items.htm";

        /**
         * Start, stop and view training for a coach student.
         */
        public static final String coachStudentStartTraining = "/api/open/v3/admin/coach-student/start-training.htm";
        public static final String coachStudentStopTraining = "/api/open/v3/admin/coach-student/stop-training.htm";
        public static final String coachStudentViewTraining = "/api/open/v3/admin/coach-student/view-training.htm";

        /**
         * Train-invite listing, accept, refuse and an unread count.
         */
        public static final String trainInviteList = "/api/open/v3/admin/train-invite/list.htm";
        public static final String trainInviteAccept = "/api/open/v3/admin/train-invite/accept.htm";
        public static final String trainInviteRefuse = "/api/open/v3/admin/train-invite/refuse.htm";
        public static final String trainInviteUnreadCount = "/api/open/v3/admin/train-invite/unread-count.htm";
        // 教练分享url
        public static final String coachShareUrl = "http://share.example/activity.example/jiaxiaozhijia-iteration67/main/coach.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-coach&coachId=";
        /**
         * Public jiaxiao contact path without the admin segment.
         */
        public static final String jiaxiaoContactUs = "/api/open/v3/jiaxiao/contact-us.htm";
        /**
         * From here most dianping paths use /api/open with no v3 segment, so they are not
         * interchangeable with the /api/open/v3/admin dianping paths above.
         */
        public static final String dianpingView = "/api/open/dianping/view.htm";

        public static final String dianpingJinghuaList = "/api/open/dianping/jinghua-list.htm";
        public static final String dianpingListPublic = "/api/open/dianping/list.htm";
        public static final String dianpingGetList = "/api/open/dianping/get-list.htm";
        public static final String dianpingCreate = "/api/open/dianping/create.htm";
        /**
         * Keeps the v3 segment but, like its neighbours, has no admin segment.
         */
        public static final String trainFieldListAll = "/api/open/v3/train-field/list-all-train-fields.htm";
        public static final String dianpingZan = "/api/open/dianping/zan.htm";

        /**
         * Public dianping-record stat data, under the same prefix as dianpingRecordView.
         */
        public static final String dianpingRecordStatData = "/api/open/v3/dianping-record/stat-data.htm";
    }
}
