package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;

/**
 * A student shown in a school's detail, as the school API returns it; held by JiaXiaoDetail, read
 * by none of its screens.
 */
public class StudentListModel implements Serializable {
}
