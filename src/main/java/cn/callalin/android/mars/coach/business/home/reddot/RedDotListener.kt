package cn.callalin.android.mars.coach.business.home.reddot

/**
 * Each flag is true when that page's set holds at least one dot.
 */
interface RedDotListener {

    /**
     * 更新红点状态
     *
     * @param hasCoach 教练红点
     * @param hasTools 工具红点
     * @param hasMine  我的红点
     */
    fun onDotStateChanged(hasCoach: Boolean, hasTools: Boolean, hasMine: Boolean)

}
