package cn.callalin.android.mars.coach.business.main.ranking.mvp.model

import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RecordItemModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

/**
 * The coach's own ranking page: city and school rank, the score split into permanent and monthly
 * points with their tasks, and the invite-student months.
 */
class MyRankPageModel : BaseModel, Serializable {
    var cityRank: MyRankModel? = null
    var jiaxiaoRank: MyRankModel? = null
    var isShowInviteStudent = false
    var inviteStudent: InviteStudent? = null
    var totalScore = 0
    var permanentTaskScore = 0
    var monthTaskScore = 0
    var permanentTaskList: List<PermanentTask>? = null
    var monthTaskList: List<MonthTask>? = null
    /** The deducted points, as the older my-ranking page lists them. */
    var deductionList: List<RecordItemModel>? = null

    class MyRankModel : BaseModel, Serializable {
        var avatar: String? = null
        var name: String? = null
        var cityName: String? = null
        /** Negative when the coach has no rank. */
        var rankNum = -1
        var taskScore = 0
        var rankDesc: String? = null
        /** The task hint shown under this rank on the older my-ranking page. */
        var taskDesc: String? = null
    }

    class InviteStudent : Serializable {
        var inviteStudentList: List<MonthState>? = null
        var message: String? = null
    }

    class MonthState : BaseModel, Serializable {
        var num = 0
        var status = 0
        var month: String? = null
        var isShowIndicator = false

        enum class CoachRankInviteStudentStatusEnum(val code: Int) {
            UNLOCK(1), LOCK(2)
        }
    }

    class MonthTask : BaseModel, Serializable {
        var taskName: String? = null
        var score = 0
        var rule: String? = null
        var actionName: String? = null
        var actionUrl: String? = null
        var isFinished = false
    }

    class PermanentTask : BaseModel, Serializable {
        /** The row's number on the older my-ranking page, from 1. */
        var index = 0
        var scoreName: String? = null
        var taskName: String? = null
        var score = 0
        var fullScore = 0
        var isShowProgress = false
        var progress = 0
        var actionName: String? = null
        var actionUrl: String? = null
        var isFinished = false
    }
}
