package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import java.io.Serializable;

/**
 * A school list item's latest comment, as the list API returns it; held, read by no screen.
 */
public class DianPingModel implements Serializable {
}
