/*
 * A title row view exposing a title and a description text view, which VoicePackageTitlePresenter
 * fills and shows or hides. Both are found in onFinishInflate, so the factories, which inflate
 * system_voicepackage_title_view and cast its root, are the way to get a usable instance.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class VoicePackageTitleView:LinearLayout,PresenterView{

    override fun getView(): View {
        return this
    }

    constructor(context: Context):super(context)
    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet)

    lateinit var tvTitleName:TextView
    /**
     * The presenter toggles this view's visibility, so it must stay a direct lookup from the
     * layout.
     */
    lateinit var desc:TextView

    private fun initView(){
        tvTitleName = findViewById(R.id.tv_title_name) as TextView
        desc = findViewById(R.id.desc) as TextView
    }


    companion object{
        fun newInstance(parent: ViewGroup?): VoicePackageTitleView{
            return ViewInflater.inflate(parent,R.layout.system_voicepackage_title_view) as VoicePackageTitleView
        }
        fun newInstance(context: Context?): VoicePackageTitleView{
            return ViewInflater.inflateFromContext(context,R.layout.system_voicepackage_title_view) as VoicePackageTitleView
        }
    }


    /**
     * Deferred to here because child views exist only once inflation has completed.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }



}
