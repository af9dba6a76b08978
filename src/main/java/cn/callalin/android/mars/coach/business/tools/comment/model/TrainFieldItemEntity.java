package cn.callalin.android.mars.coach.business.tools.comment.model;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField;

/**
 * One of a school's training fields as the comment pages list them: the training field model.
 */
public class TrainFieldItemEntity extends TrainField {
}
