package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R

import java.io.Serializable
import java.util.LinkedHashMap

class LicenseExamConstantData {

    /**
     * Implementations are Kotlin objects, each holding a title, a drawable resource id and an
     * ordered map from item text to a number.
     */
    interface BaseExamInfo : Serializable {
        val title: String
        val icon: Int
        /**
         * The type is LinkedHashMap rather than Map, so iteration follows insertion order and the
         * declared type is itself Serializable.
         */
        val map: LinkedHashMap<String, Int>
    }

    object ParkingCurb : BaseExamInfo {
        override val title: String = "靠边停车"
        override val icon: Int = R.drawable.jl_ic_yybb_kbtc
        private val CONTENT_1 = "停车前，不通过内、外后视镜观察后方和右侧交通情况"
        private val CONTENT_2 = "考试员发出靠边停车指令后，未能在规定的距离内停车"
        private val CONTENT_3 = "停车后，车身超过道路右侧边缘线或者人行道边缘"
        private val CONTENT_4 = "停车后，在车内开门前不侧头观察侧后方和左侧交通情况"
        private val CONTENT_5 = "下车后不关闭车门"
        val CONTENT_6 = "停车后，车身距离道路右侧边缘线或者人行道边缘超出30cm，未超过50cm的"
        private val CONTENT_7 = "停车后，未拉紧驻车制动器"
        private val CONTENT_8 = "拉紧驻车制动器前放松行车制动踏板"
        private val CONTENT_9 = "下车前不将发动机熄火"
        /**
         * The map must stay below the CONTENT values. Object properties initialise top to bottom,
         * so a map declared earlier would read them before they are set. Keys are the texts, so
         * two equal texts would merge into one entry holding the later number.
         */
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 10,
                CONTENT_7 to 10,
                CONTENT_8 to 10,
                CONTENT_9 to 5)
    }

    object StraightAndTurnDown : BaseExamInfo {
        override val title: String = "直线和转弯"
        override val icon: Int = R.drawable.jl_ic_yybb_zxhzw
        private val CONTENT_1 = "不按规定减速或停车瞭望"
        private val CONTENT_2 = "不观察左、右方交通情况，转弯通过路口时，未观察侧前方交通情况"
        /**
         * Unlike its siblings, this value is public. The map lists it third, between CONTENT_2 and
         * CONTENT_3, so its name does not give its position.
         */
        val CONTENT_5 = "不主动避让优先通行的车辆、行人、非机动车"
        private val CONTENT_3 = "遇有路口交通阻塞时进入路口，将车辆停在路口内等候"
        private val CONTENT_4 = "左转通过路口时，未靠路口中心点左侧转弯"
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_5 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 10)
    }

    object CrossCrossing : BaseExamInfo {
        override val title: String = "通过人行横道"
        override val icon: Int = R.drawable.jl_ic_yybb_tgrxhd
        private val CONTENT_1 = "不按规定减速慢行"
        private val CONTENT_2 = "不观察左、右方交通情况"
        private val CONTENT_3 = "未停车礼让行人"

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
               CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 100)
    }

    object PassSchool : BaseExamInfo {
        override val title: String = "通过学校"
        override val icon: Int = R.drawable.jl_ic_yybb_tgxx
        private val CONTENT_1 = "不按规定减速慢行"
        private val CONTENT_2 = "不观察左、右方交通情况"
        private val CONTENT_3 = "未停车礼让行人"

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100)
    }

    object PassBusstop : BaseExamInfo {
        override val title: String = "过公共汽车站"
        override val icon: Int = R.drawable.jl_ic_yybb_gggqcz
        private val CONTENT_1 = "不按规定减速慢行"
        private val CONTENT_2 = "不观察左、右方交通情况"
        private val CONTENT_3 = "未停车礼让行人"
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100)
    }

    object ChangeDriveway : BaseExamInfo {
        override val title: String = "变更车道"
        override val icon: Int = R.drawable.jl_ic_yybb_bgcd
        private val CONTENT_1 = "变更车道前，未通过内、外后视镜观察后方道路交通情况"
        private val CONTENT_2 = "变更车道时，判断车辆安全距离不合理，妨碍其他车辆正常行驶"
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100)
    }

}
