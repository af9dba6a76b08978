/*
 * Keeps process-wide flags and values in three in-memory maps, one for each value type, and each
 * entry is reached through one of the key constants. Getters fall back to a fixed default when a
 * key is absent. The maps are plain HashMaps held by an object, so every value is lost when the
 * process ends.
 */
package cn.callalin.android.mars.coach

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel
import java.util.HashMap

object MarsVariableCollection {
    const val inopportuneTimeTipsKey = "__inopportune_time_tips_"
    const val hasNewAskPriceStudentsKey = "__has_new_ask_price_students_"
    const val showVerifyDialogStateKey = "__show_verify_dialog_state_"
    const val editStudentIdKey = "__edit_student_id_"
    const val clickedInvitedCoachStateKey = "__clicked_invited_coach_state_"
    const val clickedFollowOfficialStateKey = "__clicked_follow_official_state_"
    const val studentDetailRemarkCacheKey = "__student_detail_remark_cache_"
    const val helpBind122StartedKey = "__help_bind_122_started_"
    @JvmField
    val boolValues = HashMap<String, Boolean?>()
    @JvmField
    val longValues = HashMap<String, Long>()
    @JvmField
    val stringValues = HashMap<String, String?>()

    /**
     * Set when the 122 page opens for a student; the student picker that opened it closes on its
     * next stop and clears the flag.
     */
    fun isHelpBind122Started(): Boolean = boolValues[helpBind122StartedKey] ?: false

    /**
     * Stores false explicitly instead of removing the key; either way the getter reads false.
     */
    fun setHelpBind122Started(value: Boolean) {
        boolValues[helpBind122StartedKey] = value
    }

    val isInopportuneTimeTips: Boolean
        get() = boolValues[inopportuneTimeTipsKey] ?: false

    // A null value leaves the stored flag unchanged
    fun setInopportuneTimeTips(value: Boolean?) {
        if (value != null) {
            boolValues[inopportuneTimeTipsKey] = value
        }
    }

    /**
     * Unlike the other flags this one defaults to true, so new ask-price students are assumed
     * until false is stored.
     */
    val hasNewAskPriceStudents: Boolean
        get() = boolValues[hasNewAskPriceStudentsKey] ?: true

    // A null value leaves the stored flag unchanged
    fun setHasNewAskPriceStudents(value: Boolean?) {
        if (value != null) {
            boolValues[hasNewAskPriceStudentsKey] = value
        }
    }

    val isShowVerifyDialog: Boolean
        get() = boolValues[showVerifyDialogStateKey] ?: false

    // A null value leaves the stored flag unchanged
    fun setShowVerifyDialog(value: Boolean?) {
        if (value != null) {
            boolValues[showVerifyDialogStateKey] = value
        }
    }

    /**
     * -1 stands for no stored id. This object has no setter for the key, so only a direct write to
     * longValues can change it.
     */
    val editStudentId: Long
        get() = longValues[editStudentIdKey] ?:-1L

    /**
     * Unlike the Boolean? setters above, these take non-null values and always overwrite the
     * entry.
     */
    var isClickedInvitedCoach: Boolean
        get() = boolValues[clickedInvitedCoachStateKey] ?: false
        set(value) {
            boolValues[clickedInvitedCoachStateKey] = value
        }

    var isClickedFollowOfficial:Boolean
        get() = boolValues[clickedFollowOfficialStateKey] ?: false
        set(value) {
            boolValues[clickedFollowOfficialStateKey] = value
        }

    // The same values, under the function names their Kotlin callers use.
    @JvmName("editStudentIdValue")
    fun getEditStudentId() = editStudentId

    @JvmName("studentDetailRemarkCacheValue")
    fun getStudentDetailRemarkCache() = studentDetailRemarkCache

    /**
     * The property setter already uses the JVM name setStudentDetailRemarkCache, so Java sees this
     * one as storeStudentDetailRemarkCache.
     */
    @JvmName("storeStudentDetailRemarkCache")
    fun setStudentDetailRemarkCache(value: String?) {
        studentDetailRemarkCache = value
    }

    var studentDetailRemarkCache: String?
        get() = stringValues[studentDetailRemarkCacheKey]
        set(value) {
            // A value that StringUtils.isNotEmpty rejects removes the entry instead of being
            // stored, so the getter then returns null.
            if (StringUtils.isNotEmpty(value)) {
                stringValues[studentDetailRemarkCacheKey] = value
            } else {
                if (stringValues[studentDetailRemarkCacheKey] != null) {
                    stringValues.remove(studentDetailRemarkCacheKey)
                }
            }
        }

    /** The voice settings last saved on the settings page. */
    private var voiceSettingModel: VoiceSettingModel? = null

    /**
     * Passing null clears the stored model.
     */
    fun setVoiceSettingModel(value: VoiceSettingModel?) {
        voiceSettingModel = value
    }
}
