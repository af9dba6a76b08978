package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R

import java.io.Serializable
import java.util.LinkedHashMap

object LicenseExamConstantData {

    /**
     * Each exam item supplies a title, an icon resource id and its list of faults. Being
     * Serializable lets an item be passed where serializable values are required.
     */
    interface BaseExamInfo : Serializable {
        fun getTitle(): String
        fun getIcon(): Int
        /**
         * Keys are the fault texts and values their Int weights. The LinkedHashMap type promises
         * callers that iteration follows insertion order.
         */
        fun getMap(): LinkedHashMap<String, Int>
    }

    /**
     * 上车起步
     */
    object BeforeStart : BaseExamInfo {
        private var TITLE = "上车起步"
        private var ICON = R.drawable.jl_ic_yybb_scqb

        private var CONTENT_1 = "不绕车一周检查车辆外观及周围环境"
        private var CONTENT_2 = "打开车门前不观察后方交通情况"

        /**
         * Keys must be unique. A repeated text would replace the earlier pair's value and keep the
         * earlier position.
         */
        private val map = linkedMapOf(
            Pair(CONTENT_1, 100),
            Pair(CONTENT_2, 100)
        )

        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        /**
         * This returns the object's own map, not a copy. Any change a caller makes is seen by
         * every later caller in the process.
         */
        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    /**
     * 起步
     */
    object Start : BaseExamInfo {
        private var TITLE = "起步"
        private var ICON = R.drawable.jl_ic_yybb_qibu

        private var CONTENT_1 = "制动气压不足起步"
        private var CONTENT_2 = "车门未完全关闭起步"
        private var CONTENT_3 = "起步前，未观察内、外后视镜，未侧头观察后方交通情况"
        private var CONTENT_4 = "启动发动机时，变速器操纵杆未置于空挡(驻车挡)"
        private var CONTENT_5 = "不松驻车制动器起步，未及时纠正"
        private var CONTENT_6 = "不松驻车制动器起步，但能及时纠正"
        private var CONTENT_7 = "发动机启动后，不及时松开启动开关"
        private var CONTENT_8 = "道路交通情况复杂时起步不能合理使用喇叭"
        private var CONTENT_9 = "起步时车辆发生闯动"
        private var CONTENT_10 = "起步时，加速踏板控制不当，致使发动机转速过高"
        private var CONTENT_11 = "启动发动机前，不检查调整驾驶座椅、后视镜、检查仪表"

        /**
         * Order here is the display order. Five faults weigh 100, two weigh 10 and four weigh 5.
         * CONTENT_5 and CONTENT_6 describe the same fault and differ only in whether it was
         * corrected (100 against 10).
         */
        private val map = linkedMapOf(
            Pair(CONTENT_1, 100),
            Pair(CONTENT_2, 100),
            Pair(CONTENT_3, 100),
            Pair(CONTENT_4, 100),
            Pair(CONTENT_5, 100),
            Pair(CONTENT_6, 10),
            Pair(CONTENT_7, 10),
            Pair(CONTENT_8, 5),
            Pair(CONTENT_9, 5),
            Pair(CONTENT_10, 5),
            Pair(CONTENT_11, 5)
        )

        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }

    }

    /**
     * 直线行驶
     */
    object StraightDriving : BaseExamInfo {
        private var TITLE = "直线行驶"
        private var ICON = R.drawable.jl_ic_yybb_zxxs

        private var CONTENT_1 = "方向控制不稳，不能保持车辆直线运行"
        private var CONTENT_2 = "遇前车制动时不及时采取减速措施"
        private var CONTENT_3 = "不适时通过内、外后视镜观察后方交通情况"
        private var CONTENT_4 = "未及时发现路面障碍物或发现路面障碍物未及时采取减速措施"

        private val map = linkedMapOf(
            Pair(CONTENT_1, 100),
            Pair(CONTENT_2, 100),
            Pair(CONTENT_3, 10),
            Pair(CONTENT_4, 10)
        )

        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    /**
     * 加减档
     */
    object ChangeShiftLever : BaseExamInfo {
        private var TITLE = "加减档"
        private var ICON = R.drawable.jl_ic_yybb_jjdcz

        private var CONTENT_1 = "未按指令平稳加、减挡"
        private var CONTENT_2 = "车辆运行速度和挡位不匹配"

        private val map = linkedMapOf(
            Pair(CONTENT_1, 100),
            Pair(CONTENT_2, 10)
        )

        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    /**
     * 综合扣十分
     */
    object Subject3SynSubtractTen : BaseExamInfo{
        private var TITLE = "综合扣十分"
        private var ICON = R.drawable.jl_ic_yybb_koushifen

        private var CONTENT_1 = "驾驶姿势不正确"
        private var CONTENT_2 = "起步或行驶中挂错档，不能及时纠正"
        private var CONTENT_3 = "操纵转向盘手法不合理"
        private var CONTENT_6 = "转弯时，转、回方向过早、过晚，或者转向角度过大、过小"
        private var CONTENT_7 = "遇情况时不会合理使用离合器半联动控制车速"
        private var CONTENT_8 = "制动不平顺"
        private var CONTENT_9 = "因操作不当造成发动机熄火一次"
        private var CONTENT_10 = "换挡时发生齿轮撞击，换挡离合踩到底"
        private var CONTENT_11 = "不能根据交通情况合理使用喇叭"
        private var CONTENT_12 = "遇后车发出超车信号，不按规定让行"

        /**
         * Every value here is 10, matching the title. The CONTENT numbering skips 4 and 5; only
         * the pair order below matters.
         */
        private val map = linkedMapOf(
            Pair(CONTENT_1, 10),
            Pair(CONTENT_2, 10),
            Pair(CONTENT_3, 10),
            Pair(CONTENT_6, 10),
            Pair(CONTENT_7, 10),
            Pair(CONTENT_8, 10),
            Pair(CONTENT_9, 10),
            Pair(CONTENT_10, 10),
            Pair(CONTENT_11, 10),
            Pair(CONTENT_12, 10)
        )

        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }
}
