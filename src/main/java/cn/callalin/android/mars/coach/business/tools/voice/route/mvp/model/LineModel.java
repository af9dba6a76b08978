/*
 * An empty model that only implements BaseModel and has no fields or behavior.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class LineModel implements BaseModel {
}
