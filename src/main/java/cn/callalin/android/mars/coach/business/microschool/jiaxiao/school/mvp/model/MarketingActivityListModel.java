package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import java.io.Serializable;

/**
 * Holds one of a school list item's marketing activities as the school list API returns it; read by no screen.
 */
public class MarketingActivityListModel implements Serializable {
}
