/*
 * Describes one red dot by name, shape and count. Equality and hash use only name, so sets treat
 * dots with the same name as one, whatever their type or count.
 */
package cn.callalin.android.mars.coach.business.home.reddot

data class RedDotModel(
        var name: String = "",
        /**
         * 红点类型
         */
        var type: RedDotType = RedDotType.CIRCLE,
        /**
         * 用于标记这个红点的数量
         */
        var count: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (other !is RedDotModel)
            return false
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "RedDotModel(name=$name, type=$type, count=$count)"
    }


}
