/*
 * Hosts the teach-video tab fragment and adds a title-bar icon that opens a drop-down list of car
 * styles. Picking a style logs an event, passes the style to the fragment, saves its dbCarStyle in
 * shared preferences and closes the popup. The next popup preselects the button that matches that
 * saved value, so the choice carries over between visits. onCreate sets the fragment field, and
 * the click handler that opens the popup is also attached there, so the popup can only appear
 * after the fragment is in place.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo

import cn.callalin.android.core.utils.DensityUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioGroup
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils
import ui.onClick as click
import extensions.popupHeight

/**
 * 教学视频
 */
class TeachVideoActivity : MarsBaseTitleActivity() {


    /**
     * Set in onCreate, either to the fragment restored in the container or to a new one; the style
     * listener uses a safe call on it.
     */
    private var fragment: TeachVideoFragment? = null

    private fun showStylePopup(anchor: View) {
        val view = View.inflate(this, R.layout.mars__sync_video_popup, null) as RadioGroup
        // The popup is 180dp wide, and its height comes from the popupHeight extension.
        val popup = PopupWindow(view, DensityUtils.dip2px(180f), popupHeight())
        // The preselection is applied before the listener is attached, so restoring the saved
        // style does not log an event or reload the lists.
        view.check(getCheckedStyleId())
        view.setOnCheckedChangeListener { _, checkedId ->
            val style = resolveStyle(checkedId)
            MarsUtils.onEvent("${style.styleName}视频-教学视频-教练")
            fragment?.applyCarStyle(style)
            MarsSharedPrefUtils.setLastVideoCarStyle(style.dbCarStyle)
            popup.dismiss()
        }
        // Focusable, outside-touchable and a background drawable together let a touch outside the
        // popup, or the back key, dismiss it.
        popup.isFocusable = true
        popup.isOutsideTouchable = true
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.showAsDropDown(anchor)
    }

    private fun resolveStyle(checkedId: Int): CarStyle {
        // Any id not listed falls back to CarStyle.XIAO_CHE.
        return when (checkedId) {
            R.id.rb_xiao_che -> CarStyle.XIAO_CHE
            R.id.rb_ke_che -> CarStyle.KE_CHE
            R.id.rb_huo_che -> CarStyle.HUO_CHE
            R.id.rb_moto -> CarStyle.MOTO
            else -> CarStyle.XIAO_CHE      // 默认是小车
        }
    }

    /**
     * Maps the saved style string back to a radio button id, which is the reverse of resolveStyle.
     * An unset or unrecognised value selects rb_xiao_che, matching the fallback there.
     */
    private fun getCheckedStyleId(): Int {
        val carStyle = MarsSharedPrefUtils.getLastVideoCarStyle()
        return if (carStyle == CarStyle.XIAO_CHE.dbCarStyle) {
            R.id.rb_xiao_che
        } else if (carStyle == CarStyle.HUO_CHE.dbCarStyle) {
            R.id.rb_huo_che
        } else if (carStyle == CarStyle.KE_CHE.dbCarStyle) {
            R.id.rb_ke_che
        } else if (carStyle == CarStyle.MOTO.dbCarStyle) {
            R.id.rb_moto
        } else {
            R.id.rb_xiao_che
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the framework restores the fragment in the container, and it is reused
        // here so a second copy is not added on top. A new one is created on first launch or when
        // the lookup finds nothing.
        fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as TeachVideoFragment?
        if (savedInstanceState == null || fragment == null) {
            fragment = TeachVideoFragment()
            replaceFragment(fragment!!)
        }

        val icon = TextViewUtils.createIconButton(this, R.drawable.mars__selector_car_style, null)
        icon.click {
            showStylePopup(icon)
        }
        titleView.addRightView(icon, null)
    }

    override fun getTitleText(): String {
        return "教学视频"
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, TeachVideoActivity::class.java)
            // A non-Activity context, such as the application context, has no task to start into,
            // so the intent needs FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

}
