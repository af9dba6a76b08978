/*
 * Selects which image-list API a page load queries: school, training field or coach.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school;

public enum EnvironmentType {

    SCHOOL,

    TRAIN_FIELD,

    COACH,
}
