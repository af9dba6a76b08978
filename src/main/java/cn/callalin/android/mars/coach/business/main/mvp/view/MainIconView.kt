/*
 * Wraps one home-screen icon item that is inflated from XML, and whose layout root must be this
 * class, and hands its icon, title, badge, red-dot and tag child views to a presenter. The
 * children are looked up once in onFinishInflate, so the fields can be read only after inflation
 * finishes. The red dot switches between visible and invisible.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.R

class MainIconView : LinearLayout, PresenterView {
    lateinit var icon: CallalinImageView
        private set
    lateinit var title: TextView
        private set
    lateinit var badge: TextView
        private set
    lateinit var redDot: View
        private set
    lateinit var newTag: ImageView

    companion object {
        /**
         * Both factories cast the inflated root, so a layout whose root is not a MainIconView
         * throws ClassCastException here.
         */
        fun newInstance(parent: ViewGroup): MainIconView {
            return ViewInflater.inflate(parent, R.layout.main__home_fragment_icon_item) as MainIconView
        }
        fun newInstance(context: Context): MainIconView {
            return ViewInflater.inflate(context, R.layout.main__home_fragment_icon_item) as MainIconView
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)

    /**
     * Only onFinishInflate calls this, so a view built by a constructor alone leaves every
     * lateinit field unset, and reading one then throws.
     */
    private fun initView(){
        icon= findViewById(R.id.icon) as CallalinImageView
        title= findViewById(R.id.title) as TextView
        badge= findViewById(R.id.badge) as TextView
        redDot= findViewById(R.id.red_dot) as View
        newTag= findViewById(R.id.imgNewTag) as ImageView
    }

    fun hideRedDot(){
        // INVISIBLE keeps the dot's space in the layout, so nearby children do not shift when it
        // is hidden.
        redDot.visibility = View.INVISIBLE
    }

    fun showRedDot(){
        redDot.visibility = View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }
}
