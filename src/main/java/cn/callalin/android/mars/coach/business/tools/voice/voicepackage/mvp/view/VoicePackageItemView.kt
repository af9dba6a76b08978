/*
 * A row view for one voice package, holding the name and select-button text views that
 * VoicePackageItemPresenter writes into. The views are looked up in onFinishInflate, so only
 * instances inflated from system_voicepackage_list_item, as the factories do, have them set. Built
 * through the constructors alone, the lateinit fields stay unset.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class VoicePackageItemView:FrameLayout,PresenterView{

    /**
     * Reading either field before inflation completes throws UninitializedPropertyAccessException.
     */
    lateinit var tvVoicePackageName:TextView

    lateinit var tvSelectPackage:TextView

    override fun getView(): View {
        return this
    }

    constructor(context: Context):super(context)
    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet)

    /**
     * The casts throw if the layout lacks either id.
     */
    private fun initView(){
        tvVoicePackageName = findViewById(R.id.tvVoicePackageName) as TextView
        tvSelectPackage = findViewById(R.id.tvSelectPackage) as TextView
    }


    companion object{
        fun newInstance(parent: ViewGroup?): VoicePackageItemView{
            return ViewInflater.inflate(parent,R.layout.system_voicepackage_list_item) as VoicePackageItemView
        }
        fun newInstance(context: Context?): VoicePackageItemView{
            return ViewInflater.inflateFromContext(context,R.layout.system_voicepackage_list_item) as VoicePackageItemView
        }
    }


    /**
     * Lookup waits until here because the children from the layout are not attached during the
     * constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }



}
