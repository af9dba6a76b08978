/*
 * Visual styles a red dot can take; RedDotModel defaults to CIRCLE.
 */
package cn.callalin.android.mars.coach.business.home.reddot

enum class RedDotType {

    //圆点
    CIRCLE,

    //new标签
    NEW_TAG,

}
