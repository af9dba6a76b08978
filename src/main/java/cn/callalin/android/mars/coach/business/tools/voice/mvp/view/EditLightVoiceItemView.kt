/*
 * Makes an editable voice row for presenters: an index, a title and info text, a block counter
 * between minus and plus images, and delete, change and insert-below actions. Inflation calls
 * onFinishInflate, which binds all ten children into public lateinit fields. getView returns the
 * row itself. None of the fields may be read before inflation completes.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class EditLightVoiceItemView : LinearLayout, PresenterView {

    lateinit var tvIndexNum: TextView
    lateinit var tvVoiceTitle: TextView
    lateinit var tvVoiceInfo: TextView

    lateinit var llBlockControllerContainer: LinearLayout
    lateinit var ivSubtractBlock: ImageView
    lateinit var tvBlockCount: TextView
    lateinit var ivPlusBlock: ImageView

    lateinit var tvDeleteVoice: TextView
    lateinit var tvChangeVoice: TextView
    lateinit var tvInsertVoiceBellow: TextView

    constructor(context: Context) : super(context)
    /**
     * The two-argument form is the one XML inflation calls. An instance made with the one-argument
     * form never gets onFinishInflate, so its fields stay unset.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Binds the ten children by id. A missing id or a widget of another class fails the non-null
     * cast and stops inflation with an exception.
     */
    private fun initView() {
        tvIndexNum = findViewById(R.id.tv_index_num) as TextView
        tvVoiceTitle = findViewById(R.id.tv_voice_title) as TextView
        tvVoiceInfo = findViewById(R.id.tv_voice_info) as TextView

        // This container holds the minus image, the count text and the plus image bound just
        // below.
        llBlockControllerContainer = findViewById(R.id.ll_block_controller) as LinearLayout
        ivSubtractBlock = findViewById(R.id.iv_subtract_block) as ImageView
        tvBlockCount = findViewById(R.id.tv_block_count) as TextView
        ivPlusBlock = findViewById(R.id.iv_plus_block) as ImageView

        tvDeleteVoice = findViewById(R.id.tv_delete_voice) as TextView
        tvChangeVoice = findViewById(R.id.tv_change_voice) as TextView
        tvInsertVoiceBellow = findViewById(R.id.tv_insert_voice_below) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(parent: ViewGroup?): EditLightVoiceItemView {
            // Casts the inflated result, so view_edit_light_voice_item must have this class as its
            // root element.
            return ViewInflater.fromParent(parent, R.layout.view_edit_light_voice_item) as EditLightVoiceItemView
        }

        fun newInstance(context: Context?): EditLightVoiceItemView {
            return ViewInflater.fromContext(context, R.layout.view_edit_light_voice_item) as EditLightVoiceItemView
        }
    }
}
