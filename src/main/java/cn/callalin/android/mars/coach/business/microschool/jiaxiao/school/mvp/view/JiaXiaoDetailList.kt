/*
 * Data for a single row of the school detail list. The type field names which kind of row it is
 * and starts as LOADING_VIEW. Every other field is optional and starts null, or zero for
 * wendaCount, so a row only carries the data its code assigns.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.FavourableModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.SchoolListModel
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.mvp.BaseModel

class JiaXiaoDetailList : BaseModel {

    /**
     * A single topic list; the plural field below holds a list of them.
     */
    var topicListJsonData: TopicListJsonData? = null
    var topicListJsonDatas: List<TopicListJsonData>? = null
    var jiaxiaoDetail: JiaXiaoDetail? = null
    var pageModuleData: PageModuleData<CommentItemData>? = null
    /**
     * A nullable callback stored in the model, so callers must use a safe call such as
     * showLabel?.invoke() and nothing runs when it is unset.
     */
    var showLabel: (() -> kotlin.Unit)? = null
    var type = JiaXiaoDetailType.LOADING_VIEW
    var photos: List<String>? = null
    var schoolListModel: SchoolListModel? = null
    /**
     * Nullable callback like showLabel; invoking it while null with a safe call does nothing.
     */
    var correct: (() -> Unit)? = null
    var favourableModel: FavourableModel? = null
    var schoolName: String? = null
    var address: String? = null
    var cityCode: String? = null
    var areaName: String? = null
    var wendaCount: Int = 0

    /**
     * Row kinds in a fixed order; the ordinal of each constant shifts if constants are inserted or
     * reordered.
     */
    enum class JiaXiaoDetailType {
        LOADING_VIEW, DETAIL_HEADER, ADD_SCHOOL_HEADER, ADD_SCHOOL_CONTENT, ADDED_SCHOOL_CONTENT,
        LOGO,
        NAME, LABEL, FAVOURABLE,
        TAB,
        WEN_DA_TITLE, WEN_DA_ITEM, WEN_DA_ASK,
        COMMENT,
        RECOMMEND_TITLE,
        RECOMMEND_ITEM,
        CORRECT,
        ENTER,
        REMIND,
        DIVIDER
    }
}
