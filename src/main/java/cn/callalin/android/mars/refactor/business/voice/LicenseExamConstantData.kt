/*
 * Holds the deduction tables for driving-test items, one singleton object per item, each giving a
 * title, a drawable icon and an insertion-ordered map from deduction text to points taken off.
 * buildScoreStandard turns any such item into a LicenseExamScoreStandardModel: a bar built from
 * title and icon, plus one row model per map entry in map order. FAIL_CONTENTS gathers selected
 * texts from several items, and isFailContent tests a string against them by text equality alone.
 * Initialising LicenseExamConstantData builds FAIL_CONTENTS, which reads from every object it
 * names, so those objects are initialised along with it.
 */
package cn.callalin.android.mars.refactor.business.voice

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardModel
import java.io.Serializable

object LicenseExamConstantData {
    /**
     * Deduction amounts. FULL_SCORE is the value of every Subject2SynFail and Subject3SynFail
     * entry. The other maps write 100, 10 and 5 as literals, so changing a constant here changes
     * only the entries that reference it by name.
     */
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
        // The bar carries the item's icon and title once. Example: BackIntoGarage gives a bar with
        // its drawable and the title "倒车入库".
        val bar = LicenseExamScoreStandardBarModel(info.icon, info.title)
        val items = ArrayList<LicenseExamScoreStandardItemModel>()

        // Entries are read in the LinkedHashMap's insertion order, so rows come out in the order
        // the linkedMapOf call lists them. An empty map yields a model with the bar and an empty
        // row list. Example: BackIntoGarage gives six rows; the first five carry 100 and the last,
        // "中途停车的", carries 5.
        for ((key, value) in info.map) {
            // Each row gets the item title again, the deduction text, its points from the map, and
            // the caller's scoreValue unchanged, so scoreValue is identical on every row of one
            // call.
            items.add(LicenseExamScoreStandardItemModel(
                    info.title,
                    key,
                    value,
                    scoreValue
            ))
        }

        // Each call builds a fresh row list and model; nothing is cached between calls.
        return LicenseExamScoreStandardModel(bar, items)
    }

    /** The form the coach's score-standard screens call: [buildScoreStandard] for a subject id. */
    fun createScoreStandardModel(info: BaseExamInfo, subjectId: Int) = buildScoreStandard(info, subjectId)

    /**
     * Texts for which isFailContent returns true. Entries are the String values read when
     * LicenseExamConstantData is initialised, so reassigning a public var such as
     * ReverseParking.CONTENT_2 later does not change this list. The list holds bare texts, not
     * item-text pairs, and several texts recur across items, so any item whose wording equals a
     * listed text also matches: "中途停车的" is listed via BackIntoGarage.CONTENT_6 and therefore also
     * matches DriveCurve.CONTENT_2 and CrossRoughRoad.CONTENT_2. Listed entries carry anything
     * from 5 to 100 points in their own maps.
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
        // Linear scan using String equality, so matching is exact with no trimming or normalising;
        // a text with an extra space or a different final character returns false. Example:
        // isFailContent("中途停车的") is true, while isFailContent("不按规定路线、顺序行驶的") is false because no
        // listed entry has that text.
        return FAIL_CONTENTS.contains(content)
    }

    /**
     * 考试项基类，实现类需实现各考试项内容的获取
     */
    interface BaseExamInfo : Serializable {
        /**
         * Shown as the bar heading and copied into every row by buildScoreStandard. Titles are not
         * unique: both 综合不合格 items share one, as do both 综合扣十分 items.
         */
        val title: String
        /**
         * A drawable resource id from R.drawable, handed to the bar model as is.
         */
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
        /**
         * Twenty-three deductions, each worth FULL_SCORE. CONTENT_5 and CONTENT_7 are readable
         * from outside with private setters, and both appear in FAIL_CONTENTS; the remaining texts
         * are reachable only as map keys.
         */
        private var TITLE = "综合不合格"
        private var ICON = R.drawable.jl_ic_yybb_zhbhg
        private var CONTENT_1 = "不按规定使用安全带或者戴安全头盔的"
        private var CONTENT_2 = "遮挡、关闭车内音视频监控设备的"
        private var CONTENT_3 = "不按考试员指令驾驶的"
        private var CONTENT_4 = "不能正确使用灯光、雨刮器等车辆常用操纵件的"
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
         * Kotlin runs an object's property initialisers in declaration order, so every text used
         * here is declared above this map.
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
        /**
         * These getters read TITLE and ICON on each access instead of holding their own copy.
         */
        override val title: String
            get() = TITLE
        override val icon: Int
            get() = ICON
    }

    /**
     * Eleven deductions of 10 points each, written as literals. CONTENT_1 and CONTENT_2 are public
     * and listed in FAIL_CONTENTS, so isFailContent returns true for both while their value in
     * this map is 10.
     */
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

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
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

        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

    }

    /**
     * Five entries take 100 and the stop-midway entry takes 5. CONTENT_4 to CONTENT_6 are public,
     * and all three are in FAIL_CONTENTS.
     */
    object BackIntoGarage: BaseExamInfo {
        private val TITLE: String  = "倒车入库"
        private val ICON = R.drawable.jl_ic_yybb_dcrk
        private val CONTENT_1: String = "不按规定路线、顺序行驶的"
        private val CONTENT_2: String = "车身出线的"
        private val CONTENT_3: String = "倒库不入的"
        val CONTENT_4: String = "在倒车前，未将两个前轮触地点均驶过控制线的"
        val CONTENT_5: String = "项目完成时间超过规定时间的"
        val CONTENT_6: String = "中途停车的"

        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

        /**
         * A LinkedHashMap keeps these six rows in this order. If two texts in one linkedMapOf call
         * were ever equal, the map would keep a single key at its first position with the value of
         * the later pair, and buildScoreStandard would emit one row fewer.
         */
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 5
        )

    }

    /**
     * Same layout as BackIntoGarage: four 100-point entries, then a 100-point timeout and a
     * 5-point stop. CONTENT_5 and CONTENT_6 have the same text as BackIntoGarage.CONTENT_5 and
     * CONTENT_6, so FAIL_CONTENTS holds each of those texts twice, which contains() treats no
     * differently from once.
     */
    object Stake: BaseExamInfo {
        private val TITLE: String  = "桩考"
        private val ICON = R.drawable.jl_ic_yybb_zk
        private val CONTENT_1: String = "不按规定路线、顺序行驶的"
        private val CONTENT_2: String = "碰擦桩杆的"
        private val CONTENT_3: String = "车身出线，两轮摩托车轮出线"
        private val CONTENT_4: String = "倒库或移库不入的"
        val CONTENT_5: String = "项目完成时间超过规定时间的"
        val CONTENT_6: String = "中途停车的"


        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 5
        )

    }

    /**
     * Three 100-point and three 10-point entries. CONTENT_5's text carries its own "-10分" suffix
     * on top of the map value 10, so any text comparison against it must include that suffix.
     */
    object StartAndStopOnRamp : BaseExamInfo {
        private val TITLE: String  = "坡道停车起步"
        private val ICON = R.drawable.jl_ic_yybb_pdddtchqb
        private val CONTENT_1: String = "车辆停止后，汽车前保险杠或者摩托车前轴未定于桩杆线上，且前后超出50cm的"
        val CONTENT_2: String = "车辆停止后，车身距离路边缘线超出50cm的"
        private val CONTENT_3: String = "起步时间超过规定时间的"
        private val CONTENT_4: String = "车辆停止后，汽车前保险杠或者摩托车前轴未定于桩杆线上，且前后不超出50cm"
        val CONTENT_5: String = "车辆停止后，车身距离路边缘线超出30cm，未超出50cm的，-10分"
        val CONTENT_6: String = "停车后，未拉紧驻车制动器的"
        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 10,
                CONTENT_5 to 10,
                CONTENT_6 to 10
        )

    }

    /**
     * CONTENT_2, CONTENT_4, CONTENT_5 and CONTENT_6 are public vars with public setters. Assigning
     * one after initialisation changes the property but not the map key or the FAIL_CONTENTS entry
     * already taken from the old string.
     */
    object ReverseParking : BaseExamInfo {
        private var TITLE = "侧方停车"
        private var ICON = R.drawable.jl_ic_yybb_cftc
        private var CONTENT_1 = "车辆入库停止后，车身出线的"
        var CONTENT_2 = "项目完成时间超过规定时间的"
        private var CONTENT_3 = "行驶中车轮触轧车道边线的"
        var CONTENT_4 = "行驶中车身触碰库位边线的"
        var CONTENT_5 = "出库时不使用或错误使用转向灯的"
        var CONTENT_6 = "中途停车的"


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
     * Only CONTENT_3, the 5-point entry, is public and in FAIL_CONTENTS. Here and in the
     * neighbouring objects the map's type is inferred from linkedMapOf as LinkedHashMap<String,
     * Int>, which meets the type BaseExamInfo declares.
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
     * CONTENT_2 is private, but its text equals the listed stop-midway texts, so isFailContent is
     * true for it as well as for the public CONTENT_3.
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

    /**
     * Public CONTENT_2 (10 points) and CONTENT_3 (5 points) are both in FAIL_CONTENTS; the
     * 100-point CONTENT_1 is not.
     */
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

    /**
     * No text of this item is in FAIL_CONTENTS, so isFailContent returns false for all three rows.
     */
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

    /**
     * The three public texts, each worth 5, are in FAIL_CONTENTS; the two 100-point texts are not.
     */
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

    /**
     * Nothing here is listed by name, but CONTENT_2 carries the shared stop-midway text, so
     * isFailContent is true for that row too.
     */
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
     * All three entries deduct 100. CONTENT_3 is listed, and its text also equals the timeout
     * texts of BackIntoGarage, Stake and ReverseParking.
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

    // 高速公路行驶
    object Expressway : BaseExamInfo {
        /**
         * From here through CriticalSituation2, items override title and icon as stored values
         * instead of getters over private fields; both forms satisfy BaseExamInfo.
         */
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
        /**
         * Three 100-point entries and one 10-point entry; none of these texts is in FAIL_CONTENTS.
         */
        private val CONTENT_1 = "进入弯道前未减速至通过弯道所需的速度的"
        private val CONTENT_2 = "弯道内占用对方车道的"
        private val CONTENT_3 = "转弯过程中方向控制不稳，车轮轧弯道中心线或道路边缘线的"
        private val CONTENT_4 = "进入弯道前未鸣喇叭的"
        override val icon = R.drawable.jl_ic_yybb_lxjz
        override val title = "山区连续急弯"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 100, CONTENT_4 to 10)
    }

    // 隧道行驶
    object Tunnel : BaseExamInfo {
        /**
         * CONTENT_3 and CONTENT_4, the two 5-point entries, are public and listed in
         * FAIL_CONTENTS.
         */
        private val CONTENT_1 = "驶抵隧道时未减速或未开启前照灯的"
        private val CONTENT_2 = "驶入隧道后不按规定车道行驶、变道的"
        val CONTENT_3 = "驶抵隧道入（出）口时未鸣喇叭的"
        val CONTENT_4 = "驶出隧道后未关闭前照灯的"
        override val icon = R.drawable.jl_ic_yybb_sd
        override val title = "隧道行驶"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 5, CONTENT_4 to 5)
    }

    // 雨雾天行驶
    object DriveRainyAndFoggy : BaseExamInfo {
        /**
         * Both entries deduct 100, so buildScoreStandard yields two rows at 100.
         */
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
        /**
         * The title names the situation only, and buildScoreStandard repeats it on each of the two
         * rows.
         */
        private val CONTENT_1 = "未及时制动的"
        private val CONTENT_2 = "停车后未开启危险报警闪光灯的"
        override val icon = R.drawable.jl_ic_yybb_zaw
        override val title = "障碍物"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100)
    }

    // 突发情况2：高速车辆故障
    object CriticalSituation2 : BaseExamInfo {
        /**
         * Five entries, all 100. CONTENT_2 has the same text as CriticalSituation1.CONTENT_2; each
         * map still holds its own entry for it.
         */
        private val CONTENT_1 = "未及时平稳靠边停车的"
        private val CONTENT_2 = "停车后未开启危险报警闪光灯的"
        private val CONTENT_3 = "未及时提示乘员疏散的"
        private val CONTENT_4 = "未正确摆放警告标志或未报警的"
        private val CONTENT_5 = "本人未撤离至护栏外侧的"
        override val icon = R.drawable.jl_ic_yybb_clgz
        override val title = "高速车辆故障"
        override val map = linkedMapOf(CONTENT_1 to 100, CONTENT_2 to 100, CONTENT_3 to 100, CONTENT_4 to 100, CONTENT_5 to 100)
    }

    /**
     * 上车起步
     */
    object BeforeStart : BaseExamInfo {
        /**
         * Entries here are written as Pair(...) instead of the to infix; both build the same Pair,
         * so the map comes out the same.
         */
        private var TITLE = "上车起步"
        private var ICON = R.drawable.jl_ic_yybb_scqb

        private var CONTENT_1 = "不绕车一周检查车辆外观及周围环境"
        private var CONTENT_2 = "打开车门前不观察后方交通情况"

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
            Pair(CONTENT_1, 100),
            Pair(CONTENT_2, 100)
        )

        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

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
        /**
         * Differs from Subject2SynFail.CONTENT_7 only by the trailing 的, so isFailContent returns
         * false for this text.
         */
        private var CONTENT_5 = "不松驻车制动器起步，未及时纠正"
        private var CONTENT_6 = "不松驻车制动器起步，但能及时纠正"
        private var CONTENT_7 = "发动机启动后，不及时松开启动开关"
        private var CONTENT_8 = "道路交通情况复杂时起步不能合理使用喇叭"
        private var CONTENT_9 = "起步时车辆发生闯动"
        private var CONTENT_10 = "起步时，加速踏板控制不当，致使发动机转速过高"
        private var CONTENT_11 = "启动发动机前，不检查调整驾驶座椅、后视镜、检查仪表"

        /**
         * Five 100-point, two 10-point and four 5-point entries, kept in that order. CONTENT_5 and
         * CONTENT_6 cover the same mistake without and with correction, at 100 versus 10; their
         * texts differ, so both remain separate keys.
         */
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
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

        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON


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

        /**
         * Two 100-point and two 10-point entries; none is in FAIL_CONTENTS.
         */
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
            Pair(CONTENT_1, 100),
            Pair(CONTENT_2, 100),
            Pair(CONTENT_3, 10),
            Pair(CONTENT_4, 10)
        )

        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

    }

    /**
     * 加减档
     */
    object ChangeShiftLever : BaseExamInfo {
        private var TITLE = "加减档"
        private var ICON = R.drawable.jl_ic_yybb_jjdcz

        private var CONTENT_1 = "未按指令平稳加、减挡"
        private var CONTENT_2 = "车辆运行速度和挡位不匹配"

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
            Pair(CONTENT_1, 100),
            Pair(CONTENT_2, 10)
        )

        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

    }

    /**
     * 科目三综合不合格: the items that FAIL_CONTENTS marks as new
     */
    object Subject3SynFail : BaseExamInfo {
        /**
         * Title and icon equal those of Subject2SynFail, so rows built from either carry the same
         * title text. All four texts are in FAIL_CONTENTS and each deducts FULL_SCORE; the private
         * setters mean only this object can reassign them.
         */
        override val title: String = "综合不合格"
        override val icon: Int = R.drawable.jl_ic_yybb_zhbhg
        var CONTENT_31 = "连续变更两条或两条以上车道的"
            private set
        var CONTENT_32 = "争道抢行，妨碍其他车辆正常行驶的"
            private set
        var CONTENT_33 = "驶入禁止驶入的车道、路段的"
            private set
        var CONTENT_34 = "不按规定避让行人或非机动车的"
            private set
        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_31 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_32 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_33 to LicenseExamConstantData.FULL_SCORE,
                CONTENT_34 to LicenseExamConstantData.FULL_SCORE
        )
    }

    /**
     * 综合扣十分
     */
    object Subject3SynSubtractTen : BaseExamInfo{
        /**
         * Shares title and icon with Subject2SynSubtractTen. Property names skip CONTENT_4 and
         * CONTENT_5, which has no effect because row order comes from the map alone; none of these
         * ten texts is in FAIL_CONTENTS.
         */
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

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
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

        override val title: String
            get() = TITLE

        override val icon: Int
            get() = ICON

    }

    /**
     * Only CONTENT_6, a 10-point entry, is public and listed in FAIL_CONTENTS; the five 100-point
     * entries are not.
     */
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

    /**
     * CONTENT_5 is declared and mapped third, between CONTENT_2 and CONTENT_3, so rows follow map
     * order rather than the numbers in the names. It is the listed text here and deducts 100.
     */
    object StraightAndTurnDown : BaseExamInfo {
        override val title: String = "直线和转弯"
        override val icon: Int = R.drawable.jl_ic_yybb_zxhzw
        private val CONTENT_1 = "不按规定减速或停车瞭望"
        private val CONTENT_2 = "不观察左、右方交通情况，转弯通过路口时，未观察侧前方交通情况"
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

    /**
     * CrossCrossing, PassSchool and PassBusstop hold the same three texts at 100 each; only title
     * and icon tell their models apart.
     */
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

    /**
     * TITLE and the texts are const val, so the compiler inlines them and their position relative
     * to the map does not matter; ICON is an ordinary val. Three 100-point entries and one
     * 10-point entry, none in FAIL_CONTENTS.
     */
    object TurnRound : BaseExamInfo {
        private const val TITLE = "掉头"
        private val ICON = R.drawable.jl_ic_yybb_diaotou
        private const val CONTENT_1 = "不能正确观察交通情况选择掉头时机"
        private const val CONTENT_2 = "掉头地点选择不当"
        private const val CONTENT_3 = "掉头前未发出掉头信号"
        private const val CONTENT_4 = "掉头时，妨碍正常行驶的其他车辆和行人通行"

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 10
        )

        override val title: String get() = TITLE
        override val icon: Int get() = ICON

    }

    /**
     * Eight entries deduct 100 and the last one, about not using high beams on unlit roads,
     * deducts 5.
     */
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

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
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

        override val title: String get() = TITLE
        override val icon: Int get() = ICON

    }

    /**
     * Three entries, all 100; no text here is in FAIL_CONTENTS.
     */
    object Meeting : BaseExamInfo {
        private const val TITLE = "会车"
        private val ICON = R.drawable.jl_ic_yybb_huiche
        private const val CONTENT_1 = "在没有中心隔离设施或者中心线的道路上会车时，不减速靠右行驶，或未与其他车辆、行人、非机动车保持安全距离"
        private const val CONTENT_2 = "会车困难时不让行"
        private const val CONTENT_3 = "横向安全间距判断差，紧急转向避让对方来车"

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100
        )

        override val title: String get() = TITLE
        override val icon: Int get() = ICON

    }

    /**
     * Six 100-point entries followed by one 10-point entry, which buildScoreStandard turns into
     * seven rows in this order.
     */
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

        override val map: LinkedHashMap<String, Int> = linkedMapOf(
                CONTENT_1 to 100,
                CONTENT_2 to 100,
                CONTENT_3 to 100,
                CONTENT_4 to 100,
                CONTENT_5 to 100,
                CONTENT_6 to 100,
                CONTENT_7 to 10
        )

        override val title: String get() = TITLE
        override val icon: Int get() = ICON

    }
}
