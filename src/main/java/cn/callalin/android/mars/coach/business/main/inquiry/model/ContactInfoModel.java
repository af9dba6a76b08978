package cn.callalin.android.mars.coach.business.main.inquiry.model;

import java.io.Serializable;

/**
 * A student's contact given for an inquiry: the phone and the coins it cost (0 when free).
 */
public class ContactInfoModel implements Serializable {
    public String phone;
    public int score;
}
