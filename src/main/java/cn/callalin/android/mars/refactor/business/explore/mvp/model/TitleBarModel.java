/*
 * An empty BaseModel with no fields or methods of its own.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TitleBarModel implements BaseModel {
}
