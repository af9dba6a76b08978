package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R

import java.io.Serializable
import java.util.LinkedHashMap

object LicenseExamConstantData {

    /**
     * Each implementing object holds one shared map instance, so a change made through it is seen
     * by every caller.
     */
    interface BaseExamInfo : Serializable {
        val title: String
        val icon: Int
        /**
         * Iteration follows insertion order, so entries come out in the order the constants are
         * listed. Keys must be distinct, because a repeated text replaces the earlier value but
         * keeps the earlier position.
         */
        val map: LinkedHashMap<String, Int>

    }

    // 高速公路行驶
    object Expressway : BaseExamInfo {
        private val CONTENT_1 = "行驶中占用两条车道、应急车道或大型车辆前后100m均无其它车辆仍不靠右侧车道行驶的"
        private val CONTENT_2 = "变道未开启转向灯或未观察后面情况的"
        private val CONTENT_3 = "驶入高速公路时，未提速至规定车速的"
        private val CONTENT_4 = "驶出高速公路时，未按照出口预告标志提前调整车速和车道的"
        override val icon = R.drawable.jl_ic_yybb_gsgl
        override val title = "高速公路行驶"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 100, CONTENT_4 to 100)
    }

    // 山区连续急弯
    object CrossMultipleTurn : BaseExamInfo {
        private val CONTENT_1 = "进入弯道前未减速至通过弯道所需的速度的"
        private val CONTENT_2 = "弯道内占用对方车道的"
        private val CONTENT_3 = "转弯过程中方向控制不稳，车轮轧弯道中心线或道路边缘线的"
        private val CONTENT_4 = "进入弯道前未鸣喇叭的"
        override val icon = R.drawable.jl_ic_yybb_lxjz
        override val title = "山区连续急弯"
        /**
         * Unlike the other entries, the horn entry maps to 10, not 100.
         */
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 100, CONTENT_4 to 10)
    }

    // 隧道行驶
    object Tunnel : BaseExamInfo {
        private val CONTENT_1 = "驶抵隧道时未减速或未开启前照灯的"
        private val CONTENT_2 = "驶入隧道后不按规定车道行驶、变道的"
        val CONTENT_3 = "驶抵隧道入（出）口时未鸣喇叭的"
        val CONTENT_4 = "驶出隧道后未关闭前照灯的"
        override val icon = R.drawable.jl_ic_yybb_sd
        override val title = "隧道行驶"
        /**
         * The two horn and headlight entries map to 5, while the first two map to 100.
         */
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 5, CONTENT_4 to 5)
    }

    // 雨雾天行驶
    object DriveRainyAndFoggy : BaseExamInfo {
        private val CONTENT_1 = "雨天未开启或正确使用雨刮器的"
        private val CONTENT_2 = "雾天未开启雾灯、示廓灯、前照灯、危险报警闪光灯的"
        override val icon = R.drawable.jl_ic_yybb_ywt
        override val title = "雨雾天行驶"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100)
    }

    // 湿滑路行驶
    object SloppyRoad : BaseExamInfo {
        private val CONTENT_1 = "未能使用低速挡平稳通过的"
        private val CONTENT_2 = "进入湿滑路前，未减速的"
        private val CONTENT_3 = "通过时急加速、急刹车的"
        override val icon = R.drawable.jl_ic_yybb_shl
        override val title = "湿滑路行驶"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 100)
    }

    // 突发情况1：障碍物
    object CriticalSituation1 : BaseExamInfo {
        private val CONTENT_1 = "未及时制动的"
        private val CONTENT_2 = "停车后未开启危险报警闪光灯的"
        override val icon = R.drawable.jl_ic_yybb_zaw
        override val title = "障碍物"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100)
    }

    // 突发情况2：高速车辆故障
    object CriticalSituation2 : BaseExamInfo {
        private val CONTENT_1 = "未及时平稳靠边停车的"
        private val CONTENT_2 = "停车后未开启危险报警闪光灯的"
        private val CONTENT_3 = "未及时提示乘员疏散的"
        private val CONTENT_4 = "未正确摆放警告标志或未报警的"
        private val CONTENT_5 = "本人未撤离至护栏外侧的"
        override val icon = R.drawable.jl_ic_yybb_clgz
        override val title = "高速车辆故障"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 100, CONTENT_4 to 100, CONTENT_5 to 100)
    }
}
