/*
 * Declares no fields or methods of its own, only the BaseModel type.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class LineModel implements BaseModel {
}
