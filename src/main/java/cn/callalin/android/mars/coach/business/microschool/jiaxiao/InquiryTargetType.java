package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

/**
 * Whom a price inquiry or a course sign-up is sent to: the school or the coach.
 */
public enum InquiryTargetType {
    SCHOOL, COACH
}
