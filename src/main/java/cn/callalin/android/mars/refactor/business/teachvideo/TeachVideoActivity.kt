/*
 * Hosts the teaching-video tabs under a title bar and adds a right-side button that opens a popup
 * for choosing the vehicle type. On a pick, the RadioGroup id is mapped to a CarStyle and an event
 * is logged. The hosted fragment is then told to reload with that style, and its dbCarStyle is
 * saved in shared preferences. The next popup reads that saved value back to preselect the
 * matching radio button.
 */
package cn.callalin.android.mars.refactor.business.teachvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioGroup

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

import org.jetbrains.anko.onClick
import org.jetbrains.anko.wrapContent

/**
 * 教学视频页面
 *
 */
class TeachVideoActivity : BaseTitleActivity() {

    /**
     * Kept so the popup handler can reach the tab fragment; it stays null until onCreate has found
     * or created one.
     */
    private var fragment: TeachVideoFragment? = null

    override fun getTitleText(): String {
        return "教学视频";
    }

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        getTitleShadowView().setVisibility(View.GONE)

        val fragment = supportFragmentManager.findFragmentById(R.id.ui_framework__fragment_container)
        if (fragment != null) {
            this.fragment = fragment as TeachVideoFragment
        }
        // A new fragment is created on a fresh start, or after a restore when the container held
        // none. Otherwise the restored fragment is reused rather than adding a second copy.
        if (onSaveInstanceState == null || this.fragment == null) {
            this.fragment = TeachVideoFragment()
            replaceFragment(this.fragment!!)
        }

        setupCarStyleChooseButton()
    }

    private fun setupCarStyleChooseButton() {
        val button = TextViewUtils.createImageView(this, R.drawable.jlbd_ic_jxsp_fenlei, null)
        button.onClick {
            showPopupWindow(button)
        }
        getTitleView().addRightView(button, null)
    }

    private fun showPopupWindow(anchorView: View) {
        val container = View.inflate(this, R.layout.mars__pop_win_teach_video, null) as RadioGroup
        val popupWindow = PopupWindow(container, DisplayUtils.dip2px(180F), wrapContent)

        // Checking before the listener is attached keeps this preselection from logging an event,
        // saving the style or dismissing the popup.
        container.check(getSavedCarStyleId())
        container.setOnCheckedChangeListener { radioGroup, id ->
            val carStyle = mapIdToCarStyle(id)
            MarsUtils.onEvent("${carStyle.styleName}视频-教学视频-教练")
            fragment?.updateCarStyle(carStyle)
            MarsSharedPrefUtils.setLastVideoCarStyle(carStyle.dbCarStyle)
            popupWindow.dismiss()
        }
        popupWindow.isFocusable = true
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touch enabled, a tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Any id other than the four radio buttons falls back to XIAO_CHE.
     */
    private fun mapIdToCarStyle(id: Int): CarStyle {
        when (id) {
            R.id.car -> {
                return CarStyle.XIAO_CHE
            }
            R.id.truck -> {
                return CarStyle.HUO_CHE
            }
            R.id.bus -> {
                return CarStyle.KE_CHE
            }
            R.id.moto -> {
                return CarStyle.MOTO
            }
            else -> {
                return CarStyle.XIAO_CHE
            }
        }
    }

    private fun getSavedCarStyleId(): Int {
        var id = R.id.car;
        // If the stored value matches none of the four styles, the default car button stays
        // checked.
        when (MarsSharedPrefUtils.getLastVideoCarStyle()) {
            CarStyle.XIAO_CHE.dbCarStyle -> {
                id = R.id.car
            }
            CarStyle.HUO_CHE.dbCarStyle -> {
                id = R.id.truck
            }
            CarStyle.KE_CHE.dbCarStyle -> {
                id = R.id.bus
            }
            CarStyle.MOTO.dbCarStyle -> {
                id = R.id.moto
            }
        }
        return id
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, TeachVideoActivity::class.java)
            // A context that is not an Activity has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
