package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import java.io.Serializable;

/**
 * Holds a school list item's score breakdown as the school list API returns it; read by no screen.
 */
public class ScoreDetailModel implements Serializable {
}
