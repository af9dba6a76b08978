/*
 * Base view for one gift entry, open so DisplaySingleStudentGiftView can reuse it with another
 * layout. Once inflated it finds the gift icon, gift name and student name and exposes them for a
 * presenter.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class DisplayStudentGiftItemView : LinearLayout, PresenterView {
    lateinit var ivGiftIcon: ImageView
    lateinit var tvGiftName: TextView
    lateinit var tvStudentName: TextView


    constructor(context: Context) : super(context)

    private fun initView() {
        ivGiftIcon = findViewById(R.id.iv_gift_icon) as ImageView
        tvGiftName = findViewById(R.id.tv_gift_name) as TextView
        tvStudentName = findViewById(R.id.tv_student_name) as TextView
    }

    /**
     * Child lookups run only after inflation ends, since the children do not exist before then;
     * subclasses get them too.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * The attrs constructor is the one XML inflation calls.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup?): DisplayStudentGiftItemView {
            // Each factory casts the inflated root, so the layout's root tag must be this class.
            return ViewInflater.inflate(parent,
                    R.layout.mars_coach__view_display_student_gift_item) as DisplayStudentGiftItemView
        }

        fun newInstance(context: Context?): DisplayStudentGiftItemView {
            return ViewInflater.inflate(context,
                    R.layout.mars_coach__view_display_student_gift_item) as DisplayStudentGiftItemView
        }
    }
}
