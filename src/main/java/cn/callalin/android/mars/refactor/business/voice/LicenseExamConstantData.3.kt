package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R

import java.io.Serializable
import java.util.LinkedHashMap

class LicenseExamConstantData {
    /**
     * Each exam item exposes a title, a drawable resource id and a map from deduction text to the
     * points deducted for it.
     */
    interface BaseExamInfo : Serializable {
        val title: String
        val icon:Int
        /**
         * Keys within one map must be distinct, because a repeated text would keep only its last
         * points value. Iteration follows insertion order, so the items come out in the order they
         * are listed in each object.
         */
        val map: LinkedHashMap<String, Int>
    }

    /**
     * The CONTENT_n values are read once, when this object is initialized, to build map. Assigning
     * a new value to a public CONTENT_n later changes only that property and leaves the existing
     * key in map unchanged.
     */
    object ReverseParking : BaseExamInfo {
        private var TITLE = "侧方停车"
        private var ICON = R.drawable.jl_ic_yybb_cftc
        private var CONTENT_1 = "车辆入库停止后，车身出线的"
        var CONTENT_2 = "项目完成时间超过规定时间的"
        private var CONTENT_3 = "行驶中车轮触轧车道边线的"
        var CONTENT_4 = "行驶中车身触碰库位边线的"
        var CONTENT_5 = "出库时不使用或错误使用转向灯的"
        /**
         * These properties must stay declared above map, because map's initializer reads them in
         * declaration order.
         */
        var CONTENT_6 = "中途停车的"


        /**
         * Unlike map, title and icon read their backing vars on every access.
         */
        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON

        /**
         * 侧方停车扣分项：
         * 车辆入库停止后，车身出线的 ：100
         * 项目完成时间超过规定时间 ：100
         * 行驶中车轮触轧车道边线 ：10
         * 行驶中车身触碰库位边线：10
         * 出库时不使用或错误使用转向灯的：10
         * 中途停车的：5
         */
        override val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 10,
                CONTENT_4 to 10,
                CONTENT_5 to 10,
                CONTENT_6 to 5
        )
    }

    /**
     * The same text, such as 中途停车的, appears in several objects. Each object keeps its own map, so
     * changing points here does not affect the others.
     */
    object CrossSingleBridge : BaseExamInfo {
        private var TITLE = "通过单边桥"
        private var ICON = R.drawable.jl_ic_yybb_dbq
        private var CONTENT_1 = "其中有一车轮未上桥的"
        private var CONTENT_2 = "已骑上桥面，在行驶中出现一个车轮掉下桥面的"
        var CONTENT_3 = "中途停车的"

        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON

        /**
         * 通过单边桥扣分项：
         *
         * 其中有一车轮未上桥的 :10
         * 已骑上桥面，在行驶中出现一个车轮掉下桥面的 :10
         * 中途停车的 :5
         */
        override val map = linkedMapOf(
                CONTENT_1 to 10,
                CONTENT_2 to 10,
                CONTENT_3 to 5
        )
    }

    /**
     * Here 中途停车的 costs 100 points, while it costs 5 in ReverseParking, CrossSingleBridge,
     * QuarterTurn and CrossMultipleBarrier.
     */
    object DriveCurve : BaseExamInfo {
        private var TITLE = "曲线行驶"
        private var ICON = R.drawable.jl_ic_yybb_qxxs
        private var CONTENT_1 = "车轮轧道路边缘线的"
        private var CONTENT_2 = "中途停车的"
        var CONTENT_3 = "行驶时档位未挂在二档以上的"

        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON

        /**
         * 曲线行驶扣分项：
         *
         * 车轮轧道路边缘线的:100
         * 中途停车的 :100
         * 行驶时档位未挂在二档以上的 :5
         */
        override val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 5
        )
    }

    object QuarterTurn : BaseExamInfo {
        private var TITLE = "直角转弯"
        private var ICON = R.drawable.jl_ic_yybb_zjzw
        private var CONTENT_1 = "车轮轧道路边缘线的"
        var CONTENT_2 = "转弯时不使用或错误使用转向灯，转弯后不关闭转向灯的"
        var CONTENT_3 = "中途停车的"

        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON

        /**
         * 直角转弯扣分项：
         *
         * 车轮轧道路边缘线的:100
         * 转弯时不使用或错误使用转向灯，转弯后不关闭转向灯的 :10
         * 中途停车的 :5
         */
        override val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 10,
                CONTENT_3 to 5
        )
    }

    object CrossLimitDoor : BaseExamInfo {
        private var TITLE = "限宽门"
        private var ICON = R.drawable.jl_ic_yybb_tgxkm
        private var CONTENT_1 = "不按规定路线、顺序行驶的"
        private var CONTENT_2 = "碰擦一次限宽门标杆的"
        private var CONTENT_3 = "车辆行驶速度低于10 km/h的"

        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON

        /**
         * 限宽门扣分项：
         *
         * 不按规定路线、顺序行驶的:100
         * 碰擦一次限宽门标杆的:100
         * 车辆行驶速度低于10 km/h的 :10
         */
        override val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 10
        )
    }

    object CrossMultipleBarrier : BaseExamInfo {
        private var TITLE = "连续障碍"
        private var ICON = R.drawable.jl_ic_yybb_lxza
        private var CONTENT_1 = "不按规定路线、顺序行驶的"
        private var CONTENT_2 = "车轮轧道路边缘线的"
        var CONTENT_3 = "中途停车的"
        var CONTENT_4 = "轧、碰、擦一个圆饼的"
        var CONTENT_5 = "行驶时挡位未挂在二挡以上的"

        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON

        /**
         * 连续障碍扣分项：
         *
         * 不按规定路线、顺序行驶的:100
         * 车轮轧道路边缘线的:100
         * 中途停车的 :5
         * 轧、碰、擦一个圆饼的 :5
         * 行驶时挡位未挂在二挡以上的 :5
         */
        override val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 5,
                CONTENT_4 to 5,
                CONTENT_5 to 5
        )
    }

    object CrossRoughRoad : BaseExamInfo {
        private var TITLE = "起伏路行驶"
        private var ICON = R.drawable.jl_ic_yybb_qfl
        private var CONTENT_1 = "通过起伏路面时，车速控制不当，车辆严重跳跃的"
        private var CONTENT_2 = "中途停车的"
        private var CONTENT_3 = "通过起伏路面前不减速的"

        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON


        /**
         * 起伏路行驶扣分项：
         *
         * 通过起伏路面时，车速控制不当，车辆严重跳跃的:100
         * 中途停车的:100
         * 通过起伏路面前不减速的 :10
         */
        override val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 10
        )
    }

    /**
     * Every item in this map deducts 100 points.
     */
    object TurnBackOnNarrowRoad : BaseExamInfo {
        private var TITLE = "窄路掉头"
        private var ICON = R.drawable.jl_ic_yybb_zldt
        private var CONTENT_1 = "三进二退未完成掉头的"
        private var CONTENT_2 = "车轮轧路边缘线的"
        var CONTENT_3 = "项目完成时间超过规定时间的"

        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON


        /**
         * 窄路掉头扣分项：
         *
         * 三进二退未完成掉头的:100
         * 车轮轧路边缘线的:100
         * 项目完成时间超过规定时间的 :100
         */
        override val map = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100
        )
    }


}
