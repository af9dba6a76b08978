package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import java.io.Serializable;

/**
 * One training duration as the course API lists it; no screen reads it yet.
 */
public class TrainingTimeModel implements Serializable {
}
