/*
 * Wraps the info-management layout, whose root element must be this FrameLayout, and exposes its
 * three InfoManageItemView rows as fields. The companion factories inflate that layout and cast
 * the result, and the inflater then calls onFinishInflate, which looks the rows up by id. getView
 * returns the container itself.
 */
package cn.callalin.android.mars.school.business.me.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class InfoManageContainerView : FrameLayout, PresenterView {
    lateinit var classSetting: InfoManageItemView
    lateinit var trainingFieldSetting: InfoManageItemView
    lateinit var examFieldSetting: InfoManageItemView

    constructor(context: Context) : super(context)

    /**
     * Inflation from XML uses this constructor; building the view with the one-argument
     * constructor never runs onFinishInflate, so reading a row field afterwards throws.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast targets a non-null type, so an id missing from the layout or bound to another
        // view class throws here.
        classSetting = findViewById(R.id.class_setting) as InfoManageItemView
        trainingFieldSetting = findViewById(R.id.training_field_setting) as InfoManageItemView
        examFieldSetting = findViewById(R.id.exam_field_setting) as InfoManageItemView
    }


    companion object {
        fun newInstance(parent: ViewGroup): InfoManageContainerView {
            return ViewInflater.inflateInParent(parent, R.layout.mars__me_item_info_manage) as InfoManageContainerView
        }

        fun newInstance(context: Context): InfoManageContainerView {
            return ViewInflater.inflateWithContext(context, R.layout.mars__me_item_info_manage) as InfoManageContainerView
        }
    }

}
