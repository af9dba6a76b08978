/*
 * Empty BaseModel with no state or behaviour; instances differ only by type.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class SchoolDetailPageModel implements BaseModel {
}
