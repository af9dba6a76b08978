package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;

/**
 * A school's star index as the school APIs return it; held by JiaXiaoDetail and the school list
 * items, read by none of their screens.
 */
public class IndexModel implements Serializable {
}
