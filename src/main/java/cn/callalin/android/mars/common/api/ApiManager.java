/*
 * Holds the server endpoint paths as string constants in the nested Url class, so each request
 * class uses one shared path instead of repeating the literal. Every value is a bare path with no
 * host and no query. Callers either append a query by hand, as in deleteStudent + "?id=5", or
 * parse the path with Uri and add parameters to it.
 */
package cn.callalin.android.mars.common.api;

/**
 * 统一管理服务器接口地址
 */
public class ApiManager {


    /**
     * 服务器接口地址
     */
    public static final class Url {
        /**
         * Paths under /api/open/v3/admin/coach-student/ cover the coach's student roster, from
         * importing and grading to deleting, syncing, training and grouping;
         * CoachStudentImportStudentsApi posts a JSON contacts array to importStudents2.
         */
        public static final String importStudents2 = "/api/open/v3/admin/coach-student/import-students2.htm";
        public static final String studentScore = "/api/open/v3/admin/coach-student/student-score.htm";                  // 获取成绩单
        public static final String deleteStudent = "/api/open/v3/admin/coach-student/delete-student.htm";                // 删除
        public static final String syncStudent = "/api/open/v3/admin/coach-student/sync-student.htm";
        /**
         * The dianping paths use two prefixes, /api/open/v3/admin/dianping/ here and
         * /api/open/dianping/ further down, and each constant is sent exactly as written.
         */
        public static final String fetchLatestCount = "/api/open/v3/admin/dianping/fetch-latest-count.htm";
        public static final String markAllRead = "/api/open/v3/admin/dianping/mark-all-read.htm";
        public static final String listSimpleInfo = "/api/open/v3/jiaxiao/list-simple-info.htm";
        public static final String listTrainItems = "/api/open/v3/admin/coach-student/list-train-items.htm";
        public static final String startTraining = "/api/open/v3/admin/coach-student/start-training.htm";
        public static final String stopTraining = "/api/open/v3/admin/coach-student/stop-training.htm";
        public static final String viewTraining = "/api/open/v3/admin/coach-student/view-training.htm";
        public static final String listTrainInvite = "/api/open/v3/admin/train-invite/list.htm";
        public static final String acceptTrainInvite = "/api/open/v3/admin/train-invite/accept.htm";
        public static final String refuseTrainInvite = "/api/open/v3/admin/train-invite/refuse.htm";
        public static final String contactUs = "/api/open/v3/jiaxiao/contact-us.htm";                           // 联系我们
        public static final String jinghuaList = "/api/open/dianping/jinghua-list.htm";
        public static final String getDianpingList = "/api/open/dianping/get-list.htm";
        public static final String createDianping = "/api/open/dianping/create.htm";
        // 陪练训练场
        public static final String listAllTrainFields = "/api/open/v3/train-field/list-all-train-fields.htm";
        public static final String zanDianping = "/api/open/dianping/zan.htm";

        public static final String statDataDianpingRecord = "/api/open/v3/dianping-record/stat-data.htm";

        public static final String updateCoach = "/api/open/v3/admin/coach/update.htm";
        public static final String publishAdmissions = "/api/open/v3/admin/peilian/publish-admissions.htm";
        public static final String viewPeilian = "/api/open/v3/admin/peilian/view.htm";

        /**
         * createCoachImage and deleteCoachImage are posted to by CoachImageCreateApi and
         * CoachImageDeleteApi, while listCoachImage, which has no admin segment, is read by
         * CoachImageListApi with coachId, page and limit.
         */
        public static final String createCoachImage = "/api/open/v3/admin/coach-image/create.htm";
        public static final String deleteCoachImage = "/api/open/v3/admin/coach-image/delete.htm";
        /**
         * CoachExamPlanCreateApi and CoachExamPlanUpdateApi post to the create-new and update-new
         * paths.
         */
        public static final String createNewCoachExamPlan = "/api/open/v3/admin/coach-exam-plan/create-new.htm";
        public static final String listCoachImage = "/api/open/v3/coach-image/list.htm";
        public static final String deleteNewCoachExamPlan = "/api/open/v3/admin/coach-exam-plan/delete-new.htm";
        public static final String updateNewCoachExamPlan = "/api/open/v3/admin/coach-exam-plan/update-new.htm";
        public static final String viewDianping = "/api/open/dianping/view.htm";

        /**
         * This path begins with /api/v3/open rather than /api/open/v3, so it is kept as written
         * rather than built from the shared prefix.
         */
        public static final String listJiaxiaoImage2 = "/api/v3/open/jiaxiao-image/list2.htm";
        public static final String getInfoIntegrity = "/api/open/v3/admin/coach/get-info-integrity.htm";
        /**
         * listCoachStudent is read one page at a time by CoachStudentListInGroupApi, while
         * fetchAllStudentPhones is read whole by CoachStudentListApi as a list of strings.
         */
        public static final String listCoachStudent = "/api/open/v3/admin/coach-student/list.htm";
        public static final String listDianping = "/api/open/dianping/list.htm";
        public static final String fetchAllStudentPhones = "/api/open/v3/admin/coach-student/fetch-all-student-phones.htm";
        public static final String updateGroup = "/api/open/v3/admin/coach-student/update-group.htm";
    }
}
