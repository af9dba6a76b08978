/*
 * Names each tool entry with its display title; the JvmName keeps getTitle from clashing with the
 * JVM getter of the title property.
 */
package cn.callalin.android.mars.coach.business.home.reddot

enum class RedDotItem(val title: String) {

    YKQR("约课确认"),
    YYLC("预约练车"),
    WDKB("我的课表"),
    XYCJ("学员成绩"),
    JKJT("驾考讲堂"),
    TJXY("推荐学员"),
    SKTJ("授课统计"),
    YQJL("邀请教练"),
    JCXX("基础信息"),
    XLCXX("训练场信息"),
    BXXX("班型信息"),
    PLFW("陪练服务"),
    WDLW("我的礼物"),
    XYXJ("学员询价"),
    GZWX("关注微信"),
    YHQ("优惠券");

    @JvmName("titleText")
    fun getTitle() = title

}
