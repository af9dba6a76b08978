/*
 * Empty marker model implementing BaseModel, with no fields or behaviour of its own.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class LineModel implements BaseModel {
}
