package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R
import java.io.Serializable

// Exam-info interface and nested singleton objects, each holding its title, icon,
// content strings and score map.
object LicenseExamConstantData {
    /**
     * Each implementation returns one shared map instance from getMap, so a change a caller makes
     * to it is seen by every later caller. Kotlin's LinkedHashMap is an alias of
     * java.util.LinkedHashMap, so the overrides match this signature.
     */
    interface BaseExamInfo: Serializable {
        fun getTitle(): String
        fun getIcon(): Int
        fun getMap(): java.util.LinkedHashMap<String, Int>
    }
    object Subject2SynSubtractTen: BaseExamInfo {
        private val TITLE: String  = "综合扣十分"
        private val ICON = R.drawable.jl_ic_yybb_koushifen
        val CONTENT_1: String = "启动发动机后，不及时松开启动开关的"
        val CONTENT_2: String = "不松驻车制动器启步的，但能及时纠正的"
        private val CONTENT_3: String = "驾驶姿势不正确的"
        private val CONTENT_4: String = "起步时车辆后溜距离小于30cm的"
        private val CONTENT_5: String = "操纵转向盘手法不合理的"
        private val CONTENT_6: String = "起步或行驶中挂错挡，不能及时纠正的"
        private val CONTENT_7: String = "转弯时，转、回方向过早、过晚，或者转向角度过大、过小的"
        private val CONTENT_8: String = "换挡时发生齿轮撞击的"
        private val CONTENT_9: String = "遇情况时不会合理使用离合器半联动控制车速"
        private val CONTENT_10: String = "因操作不当造成发动机熄火一次的"
        private val CONTENT_11: String = "制动不平顺的"

        /**
         * Keys are the item texts, so two items with identical text would merge into one entry and
         * the later score would win. linkedMapOf keeps this order on iteration; all eleven items
         * score 10.
         */
        private val map = linkedMapOf(
                CONTENT_1 to 10,
                CONTENT_2 to 10,
                CONTENT_3 to 10,
                CONTENT_4 to 10,
                CONTENT_5 to 10,
                CONTENT_6 to 10,
                CONTENT_7 to 10,
                CONTENT_8 to 10,
                CONTENT_9 to 10,
                CONTENT_10 to 10,
                CONTENT_11 to 10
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

    object BackIntoGarage: BaseExamInfo {
        private val TITLE: String  = "倒车入库"
        private val ICON = R.drawable.jl_ic_yybb_dcrk
        private val CONTENT_1: String = "不按规定路线、顺序行驶的"
        private val CONTENT_2: String = "车身出线的"
        private val CONTENT_3: String = "倒库不入的"
        val CONTENT_4: String = "在倒车前，未将两个前轮触地点均驶过控制线的"
        val CONTENT_5: String = "项目完成时间超过规定时间的"
        val CONTENT_6: String = "中途停车的"

        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        /**
         * Properties initialise in declaration order, so this map must stay below the CONTENT
         * values. Declared above them, it would be built from null keys.
         */
        private val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 5
        )

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    object Stake: BaseExamInfo {
        private val TITLE: String  = "桩考"
        private val ICON = R.drawable.jl_ic_yybb_zk
        private val CONTENT_1: String = "不按规定路线、顺序行驶的"
        private val CONTENT_2: String = "碰擦桩杆的"
        private val CONTENT_3: String = "车身出线，两轮摩托车轮出线"
        private val CONTENT_4: String = "倒库或移库不入的"
        val CONTENT_5: String = "项目完成时间超过规定时间的"
        val CONTENT_6: String = "中途停车的"


        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        /**
         * Same layout as BackIntoGarage: five items at 100 and CONTENT_6 at 5. The repeated texts
         * do not clash because each object owns its own map.
         */
        private val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 5
        )

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    object StartAndStopOnRamp : BaseExamInfo {
        private val TITLE: String  = "坡道停车起步"
        private val ICON = R.drawable.jl_ic_yybb_pdddtchqb
        private val CONTENT_1: String = "车辆停止后，汽车前保险杠或者摩托车前轴未定于桩杆线上，且前后超出50cm的"
        val CONTENT_2: String = "车辆停止后，车身距离路边缘线超出50cm的"
        private val CONTENT_3: String = "起步时间超过规定时间的"
        private val CONTENT_4: String = "车辆停止后，汽车前保险杠或者摩托车前轴未定于桩杆线上，且前后不超出50cm"
        val CONTENT_5: String = "车辆停止后，车身距离路边缘线超出30cm，未超出50cm的，-10分"
        val CONTENT_6: String = "停车后，未拉紧驻车制动器的"
        override fun getTitle(): String {
            return TITLE
        }

        override fun getIcon(): Int {
            return ICON
        }

        /**
         * The first three items carry 100 and the last three 10.
         */
        private val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 10,
                CONTENT_5 to 10,
                CONTENT_6 to 10
        )

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }
}
