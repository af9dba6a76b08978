/*
 * Holds the data for one row of a detail list as a BaseModel. The type field picks which kind of
 * row it is, and every other field is an optional payload that defaults to null, or to zero for
 * wendaCount.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view

import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.FavourableModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.SchoolListModel
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.mvp.BaseModel

class JiaXiaoDetailList: BaseModel {
    /**
     * Defaults to LOADING_VIEW, so a newly built row stays that kind until a caller assigns
     * another type.
     */
    var type = JiaXiaoDetailType.LOADING_VIEW

    var jiaxiaoDetail: JiaXiaoDetail? = null
    var schoolName: String? = null
    var address: String? = null
    var favourableModel: FavourableModel? = null
    /**
     * A nullable callback that does nothing until a caller assigns it, so it must be invoked in a
     * null-safe way; correct below works the same way.
     */
    var showLabel: (() -> Unit)? = null
    var topicListJsonData: TopicListJsonData? = null
    var wendaCount = 0
    var pageModuleData: PageModuleData<CommentItemData>? = null
    var photos: List<String>? = null
    var correct: (() -> Unit)? = null
    var schoolListModel: SchoolListModel? = null

    var areaName: String? = null
    var topicListJsonDatas: List<TopicListJsonData>? = null

    var cityCode: String? = null

    enum class JiaXiaoDetailType {
        LOADING_VIEW, DETAIL_HEADER, ADD_SCHOOL_HEADER, ADD_SCHOOL_CONTENT,
        ADDED_SCHOOL_CONTENT, LOGO, NAME, LABEL, FAVOURABLE, TAB, WEN_DA_TITLE, WEN_DA_ITEM, WEN_DA_ASK, COMMENT,
        RECOMMEND_TITLE, RECOMMEND_ITEM, CORRECT, ENTER, REMIND, DIVIDER
    }
}
