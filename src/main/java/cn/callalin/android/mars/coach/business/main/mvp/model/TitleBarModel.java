package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 首页标题栏
 */
public class TitleBarModel implements BaseModel {
}
