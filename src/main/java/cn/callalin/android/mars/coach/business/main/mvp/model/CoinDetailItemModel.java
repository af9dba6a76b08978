/*
 * Empty BaseModel marker with no fields or behaviour of its own.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CoinDetailItemModel implements BaseModel {
}
