package cn.callalin.android.mars.coach.business.microschool.coach.course;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One car type a course can be taught on, as the car-type list API returns it.
 */
public class CarModel implements Serializable, BaseModel {
}
