/*
 * Names the three owners whose environment images can be requested.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school;

public enum EnvironmentType {

    /*教车环境类型*/
    SCHOOL,
    TRAIN_FIELD,
    COACH,

}
