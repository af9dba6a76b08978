/*
 * A bottom tips layout whose one wired control is a call button; tapping it places the
 * student-manage phone call and logs an event. Both factories cast the inflated root, so
 * system_voicepackage_tips_view must have this class as its root.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.common.util.MarsUtils
import ui.onClick as bindOnClick
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class VoicePackageBottomTipsView:LinearLayout,PresenterView{
    override fun getView(): View {
        return this
    }

    constructor(context: Context):super(context)
    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet)



    /**
     * Children exist only after inflation finishes, so the click is bound here; a layout without
     * bCallPhone makes the cast throw.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        (findViewById(R.id.bCallPhone) as View).bindOnClick {
            MarsUtils.callStudentManagePhone()


            MarsUtils.onEvent("灯光语音-电话-我的语音包页")
        }
    }

    companion object{
        /**
         * The parent overload goes through ViewInflater.inflate, and the context overload through
         * inflateFromContext, on the same layout.
         */
        fun newInstance(parent: ViewGroup?): VoicePackageBottomTipsView{
            return ViewInflater.inflate(parent,R.layout.system_voicepackage_tips_view) as VoicePackageBottomTipsView
        }
        fun newInstance(context: Context?): VoicePackageBottomTipsView{
            return ViewInflater.inflateFromContext(context,R.layout.system_voicepackage_tips_view) as VoicePackageBottomTipsView
        }
    }



}
