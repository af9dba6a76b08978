/*
 * Holds the display fields of one coupon, plus whether it can be used, which tab it belongs to and
 * whether it is currently selected. It is Serializable, so whole instances can travel as Intent
 * extras between coupon screens. Equality and hashing are written by hand over the same nine
 * fields, which keeps the two consistent.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.discount

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

data class CouponModel(
    var name: String? = "",
    var typeName: String? = "",
    var useScope: String? = "",
    var timeScope: String? = "",
    var couponCode: String? = "",
    var payTitle: String? = "",
    var source: String? = "",
    var useable: Boolean = true,
    var tab: Int = -1,
    var checked: Boolean = false
) : BaseModel, Serializable {

    // Equality ignores the checked selection state.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and any subclass instance, so only exact
        // CouponModel objects can be equal.
        if (javaClass != other?.javaClass) return false

        other as CouponModel

        if (name != other.name) return false
        if (typeName != other.typeName) return false
        if (useScope != other.useScope) return false
        if (timeScope != other.timeScope) return false
        if (couponCode != other.couponCode) return false
        if (payTitle != other.payTitle) return false
        if (source != other.source) return false
        if (useable != other.useable) return false
        if (tab != other.tab) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are nullable, and Kotlin's hashCode on a null String gives 0, so a coupon
        // with a null name still hashes without throwing.
        var result = name.hashCode()
        result = 31 * result + typeName.hashCode()
        result = 31 * result + useScope.hashCode()
        result = 31 * result + timeScope.hashCode()
        result = 31 * result + couponCode.hashCode()
        result = 31 * result + payTitle.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + useable.hashCode()
        // Tab is added as its raw Int value, so the default -1 simply shifts the hash.
        result = 31 * result + tab
        return result
    }
}
