package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R

import java.io.Serializable
import java.util.LinkedHashMap

// Nested exam-type objects, each of which supplies a title, an icon and an ordered map of
// content items to scores.
object LicenseExamConstantData {

    /**
     * Each implementer is a singleton object, so every caller shares one instance per exam type.
     */
    interface BaseExamInfo : Serializable {
        fun getTitle(): String
        fun getIcon(): Int

        /**
         * map key: content,
         * map value: score
         */
        fun getMap(): LinkedHashMap<String, Int>
    }

    object TurnRound : BaseExamInfo {
        private const val TITLE = "掉头"
        private val ICON = R.drawable.jl_ic_yybb_diaotou
        private const val CONTENT_1 = "不能正确观察交通情况选择掉头时机"
        private const val CONTENT_2 = "掉头地点选择不当"
        private const val CONTENT_3 = "掉头前未发出掉头信号"
        private const val CONTENT_4 = "掉头时，妨碍正常行驶的其他车辆和行人通行"

        /**
         * Keys are the content strings, so they must be distinct. A repeated key keeps its first
         * position but takes the later score, leaving one item fewer. linkedMapOf keeps the
         * declared order, which is the order callers iterate in.
         */
        private val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 10
        )

        override fun getTitle() = TITLE
        override fun getIcon() = ICON

        /**
         * Every call returns the same map instance, so a change made through it is seen by all
         * later callers of this object.
         */
        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    object NightLight : BaseExamInfo {
        private const val TITLE = "夜间灯光"
        private val ICON = R.drawable.jl_ic_yybb_yjdg
        private const val CONTENT_1 = "不能正确开启灯光的"
        private const val CONTENT_2 = "同方向近距离跟车行驶时，使用远光灯的"
        private const val CONTENT_3 = "通过急弯、坡路、拱桥、人行横道或者没有交通信号灯控制的路口时，未交替使用远、近光灯示意"
        private const val CONTENT_4 = "会车时不按规定使用近光灯的"
        private const val CONTENT_5 = "通过路口时使用远光灯的"
        private const val CONTENT_6 = "超车时未交替使用远近光灯提醒被超越车辆的"
        private const val CONTENT_7 = "在有路灯、照明良好的道路上行驶时，使用远光灯的"
        private const val CONTENT_8 = "在路边临时停车不关闭前照灯或不开启示廓灯的"
        private const val CONTENT_9 = "进入无照明、照明不良的道路行驶时不使用远光灯的"

        /**
         * Eight items score 100 and the last scores 5. Each score belongs to its own content item.
         */
        private val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 100,
                CONTENT_7 to 100,
                CONTENT_8 to 100,
                CONTENT_9 to 5
        )

        override fun getTitle() = TITLE
        override fun getIcon() = ICON

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    object Meeting : BaseExamInfo {
        private const val TITLE = "会车"
        private val ICON = R.drawable.jl_ic_yybb_huiche
        private const val CONTENT_1 = "在没有中心隔离设施或者中心线的道路上会车时，不减速靠右行驶，或未与其他车辆、行人、非机动车保持安全距离"
        private const val CONTENT_2 = "会车困难时不让行"
        private const val CONTENT_3 = "横向安全间距判断差，紧急转向避让对方来车"

        /**
         * All three items score 100.
         */
        private val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100
        )

        override fun getTitle() = TITLE
        override fun getIcon() = ICON

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }

    object Overtake : BaseExamInfo {
        private const val TITLE = "超车"
        private val ICON = R.drawable.jl_ic_yybb_chaoche
        private const val CONTENT_1 = "超车前不通过内、外后视镜观察后方和左侧交通情况"
        private const val CONTENT_2 = "超车时机选择不合理，影响其他车辆正常行驶"
        private const val CONTENT_3 = "超车时，未侧头观察被超越车辆动态"
        private const val CONTENT_4 = "超车时未与被超越车辆保持安全距离"
        private const val CONTENT_5 = "超车后急转向驶回原车道，妨碍被超车辆正常行驶"
        private const val CONTENT_6 = "在没有中心线或同方向只有一条行车道的道路上从右侧超车"
        private const val CONTENT_7 = "当后车发出超车信号时，具备让车条件不减速靠右让行"

        /**
         * Six items score 100 and the last scores 10.
         */
        private val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 100,
                CONTENT_7 to 10
        )

        override fun getTitle() = TITLE
        override fun getIcon() = ICON

        override fun getMap(): LinkedHashMap<String, Int> {
            return map
        }
    }
}
