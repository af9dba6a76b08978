package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardModel
import java.io.Serializable

object LicenseExamConstantData {
    const val SMALL_DEDUCTION = 5
    const val MEDIUM_DEDUCTION = 10
    const val FULL_SCORE = 100

    /**
     * 根据考试项扣分情况构建一份[LicenseExamScoreStandardModel]
     *
     * @param info 考试项
     * @param scoreValue 传给每个条目的分值
     */
    fun buildScoreStandard(info: LicenseExamConstantData.BaseExamInfo, scoreValue: Int): LicenseExamScoreStandardModel {
        val bar = LicenseExamScoreStandardBarModel(info.icon, info.title)
        val items = ArrayList<LicenseExamScoreStandardItemModel>()

        // A LinkedHashMap iterates in insertion order, so the items appear in the order the
        // entries were declared. An empty map yields a bar with no items.
        for ((key, value) in info.map) {
            // The map value, the deduction, is passed as the third argument. scoreValue is passed
            // unchanged to every item, whatever that item deducts.
            items.add(LicenseExamScoreStandardItemModel(
                    info.title,
                    key,
                    value,
                    scoreValue
            ))
        }

        return LicenseExamScoreStandardModel(bar, items)
    }

    /**
     * Built once, when this object is first used, by reading each listed CONTENT property. The
     * nested objects are initialized by that access, so the list holds the texts as they are at
     * that moment.
     */
    private val FAIL_CONTENTS = listOf(
            Subject2SynFail.CONTENT_5,
            Subject2SynFail.CONTENT_7,
            Subject2SynSubtractTen.CONTENT_1,
            Subject2SynSubtractTen.CONTENT_2,
            BackIntoGarage.CONTENT_4,
            BackIntoGarage.CONTENT_5,
            BackIntoGarage.CONTENT_6,
            Stake.CONTENT_5,
            Stake.CONTENT_6,
            StartAndStopOnRamp.CONTENT_2,
            StartAndStopOnRamp.CONTENT_5,
            StartAndStopOnRamp.CONTENT_6,
            ReverseParking.CONTENT_2,
            ReverseParking.CONTENT_4,
            ReverseParking.CONTENT_5,
            ReverseParking.CONTENT_6,
            CrossSingleBridge.CONTENT_3,
            DriveCurve.CONTENT_3,
            QuarterTurn.CONTENT_2,
            QuarterTurn.CONTENT_3,
            CrossMultipleBarrier.CONTENT_3,
            CrossMultipleBarrier.CONTENT_4,
            CrossMultipleBarrier.CONTENT_5,
            TurnBackOnNarrowRoad.CONTENT_3,
            Tunnel.CONTENT_3,
            Tunnel.CONTENT_4,
            Subject3SynFail.CONTENT_31,
            Subject3SynFail.CONTENT_32,
            Subject3SynFail.CONTENT_33,
            Subject3SynFail.CONTENT_34,
            ParkingCurb.CONTENT_6,
            StraightAndTurnDown.CONTENT_5
    )

    /**
     * 判断该内容是否存在于[FAIL_CONTENTS]列表中
     */
    fun isFailContent(content: String): Boolean {
        // Matches by exact string equality in a linear scan. A text that differs by a single
        // character or a space returns false.
        return FAIL_CONTENTS.contains(content)
    }

    /**
     * 考试项基类，实现类需实现各考试项内容的获取
     */
    interface BaseExamInfo : Serializable {
        val title: String
        val icon: Int

        /**
         * 扣分项数据Map
         *
         * Key为扣分项
         * Value为对应扣分数
         */
        val map: LinkedHashMap<String, Int>
    }

    /**
     * 科目二综合不合格考试项
     */
    object Subject2SynFail : BaseExamInfo {
        private var TITLE = "综合不合格"
        private var ICON = R.drawable.jl_ic_yybb_zhbhg
        private var CONTENT_1 = "不按规定使用安全带或者戴安全头盔的"
        private var CONTENT_2 = "遮挡、关闭车内音视频监控设备的"
        private var CONTENT_3 = "不按考试员指令驾驶的"
        private var CONTENT_4 = "不能正确使用灯光、雨刮器等车辆常用操纵件的"
        /**
         * The getter is public only so that FAIL_CONTENTS can read it. The private setter stops
         * other code from changing it.
         */
        var CONTENT_5 = "启动发动机时档位未置于空档（驻车档）的"
            private set
        private var CONTENT_6 = "起步时车辆后溜距离大于30cm的"
        var CONTENT_7 = "不松驻车制动器起步，未及时纠正的"
            private set
        private var CONTENT_8 = "驾驶汽车双手同时离开转向盘的"
        private var CONTENT_9 = "使用挡位与车速长时间不匹配，造成车辆发动机转速过高或过低的"
        private var CONTENT_10 = "车辆在行驶中低头看挡或连续2次挂挡不进的"
        private var CONTENT_11 = "行驶中空挡滑行的"
        private var CONTENT_12 = "视线离开行驶方向超过2s的"
        private var CONTENT_13 = "违反交通安全法律、法规，影响交通安全的"
        private var CONTENT_14 = "不按交通信号灯、标志、标线或者民警指挥信号行驶的"
        private var CONTENT_15 = "不按规定速度行驶的"
        private var CONTENT_16 = "车辆行驶中骑轧车道中心实线或者车道边缘实线的"
        private var CONTENT_17 = "长时间骑轧车道分界线行驶的"
        private var CONTENT_18 = "对可能出现危险的情形未采取减速、鸣喇叭等安全措施的"
        private var CONTENT_19 = "因观察、判断或者操作不当出现危险情况的"
        private var CONTENT_20 = "行驶中不能保持安全距离和安全车速的"
        private var CONTENT_21 = "行驶中身体任何部位伸出车外的"
        private var CONTENT_22 = "制动、加速踏板使用错误的"
        private var CONTENT_23 = "考生未按照预约考试时间参加考试的"
        /**
         * Must stay below all CONTENT properties, because the initializers run top to bottom and
         * this map reads them. Every entry deducts FULL_SCORE, so one fault takes 100 of the 100
         * points. Keys must stay distinct: if a key repeats, linkedMapOf keeps its first position
         * but takes the last value.
         */
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_2 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_3 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_4 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_5 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_6 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_7 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_8 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_9 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_10 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_11 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_12 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_13 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_14 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_15 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_16 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_17 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_18 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_19 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_20 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_21 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_22 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_23 to LicenseExamConstantData.FULL_SCORE
        )
        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON
    }

}
