/*
 * Row view for a booked student, created by inflating its layout through one of the two factories
 * and then handed to a presenter. Once inflation finishes it looks up the avatar, name, phone and
 * message children into public fields that presenters read and fill.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.presenter.PresenterView

import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.coach.R

class BookedStudentView : FrameLayout,PresenterView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * These lateinit fields are set only in onFinishInflate; reading them before inflation
     * completes throws UninitializedPropertyAccessException.
     */
    lateinit var avatar:CallalinCircleImageView

    lateinit var name:TextView

    lateinit var phone: ImageView

    lateinit var  message:ImageView

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Lookup runs here because child views exist only after the layout's children have been
        // added.
        initView()
    }

    private fun initView(){
        avatar=findViewById(R.id.avatar) as CallalinCircleImageView
        name=findViewById(R.id.name) as TextView
        phone=findViewById(R.id.phone) as ImageView
        message=findViewById(R.id.message) as ImageView
    }
    override fun getView(): View {
        return this
    }

    companion object{
        fun newInstance(parent:ViewGroup):BookedStudentView{
            // The cast holds only while the layout's root element is this class; otherwise it
            // throws ClassCastException.
            return ViewInflater.inflateFromParent(parent, R.layout.mars_coach_item_booked_student) as BookedStudentView
        }

        fun newInstance(context: Context):BookedStudentView{
            return ViewInflater.inflateFromContext(context, R.layout.mars_coach_item_booked_student) as BookedStudentView
        }
    }



}
