/*
 * Groups tab labels as String constants, with one nested final class per module, so that code can
 * name a tab through a shared constant instead of repeating the literal.
 */
package cn.callalin.android.mars.coach.business.main;

/**
 * 各个模块的Tab Id管理
 */
public class TabId {
    /**
     * These constants name the bottom navigation tabs; the value is the label text itself.
     */
    public static final class MainBottomId {
        public static final String MAIN = "首页";
        public static final String COACH = "教练";
        public static final String COACH_MAIN = "教练宝典";
        public static final String WELFARE = "福利";
        public static final String MY = "我的";
        public static final String SATURN = "社区";
        public static final String STUDENT = "学员";
        public static final String TOOLS = "教练工具";
    }

    public static final class LightVoiceId {
        public static final String SINGLE_COMMAND = "单项指令";
        public static final String COMBINATION_COMMAND = "组合指令";
    }

    /**
     * VideoId and ExamId cover different subjects: VideoId has SUBJECT_2 and SUBJECT_3, and ExamId
     * has KEMU_1 and KEMU_4.
     */
    public static final class VideoId {
        public static final String SUBJECT_2 = "科二";
        public static final String SUBJECT_3 = "科三";
    }

    public static final class ExamId {
        public static final String KEMU_1 = "科目一";
        public static final String KEMU_4 = "科目四";
    }

    public static final class MockExamTabId {
        public static final String MY_ROUTE = "我的线路";
        public static final String NEARBY_ROUTE = "附近线路";
    }

    /**
     * The four ranges run from the shortest period to the longest.
     */
    public static final class ReStuDailyId {
        public static final String WEEK = "近一周";
        public static final String MONTH = "近一月";
        public static final String THREE_MONTH = "近三月";
        public static final String HALF_YEAR = "近半年";
    }

    /**
     * MY and STUDENT also exist in MainBottomId with different values, so write these with their
     * enclosing class to avoid mixing them up.
     */
    public static final class InquiryId {
        public static final String ALL = "全部询价";
        public static final String MY = "我的询价";
        public static final String STUDENT = "学员直投";
        public static final String EXCLUSIVE = "独享询价";
        public static final String INQUIRY_MARKET = "询价市场";
        public static final String PENDING_FOLLOW = "待跟进";
        public static final String PLATFORM_ASSIGN = "平台分配";
        public static final String INQUIRY_HALL = "询价广场";
    }

    /**
     * Separates training ground tabs from exam ground tabs.
     */
    public static final class FiledTabId {
        public static final String TRAIN_FIELD = "训练场";
        public static final String EXAM_FIELD = "考场";
    }
}
