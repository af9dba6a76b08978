/*
 * A screen for the student booking confirmation list, or for expired courses when launched with
 * the expired flag. start stores the flag in the intent. onCreate reads the flag, chooses the
 * title from it and passes it to the list fragment. For users with a jiaxiao id, the title bar
 * also gets a video tutorial button and a booking settings button, both built in code.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity

import cn.callalin.android.core.utils.DensityUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.callalin.android.account.AccountManager
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.business.main.timetable.fragment.FirstBookingStudentListFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import views.LayoutUtils
import ui.ViewClickBinder
import cn.callalin.android.core.utils.ViewUtils
import pl.droidsonroids.gif.GifImageView
import pl.droidsonroids.gif.GifDrawable
import cn.callalin.android.mars.R

class FirstBookingStudentListActivity : MarsBaseTitleActivity() {
    /**
     * Defaults to false until onCreate reads it from the intent.
     */
    private var expiredCourse = false


    companion object {

        fun start(context: Context?, expiredCourse: Boolean) {
            val intent = Intent(context, FirstBookingStudentListActivity::class.java)
            intent.putExtra("__extra_expired_course__", expiredCourse)
            context?.startActivitySafely(intent)
        }

    }

    override fun getTitleText(): String {
        if (expiredCourse) {
            return "过期课程"
        }
        return "学员约课确认"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so getTitleText already returns the right title if the base
        // class asks for it during its own setup.
        expiredCourse = intent.getBooleanExtra("__extra_expired_course__", false)
        super.onCreate(savedInstanceState)
        setFragment(FirstBookingStudentListFragment.newInstance(expiredCourse))
        // The title actions appear only for users with a jiaxiao id.
        if (MarsUserManager.getInstance().hasJiaxiaoId()) {
            titleView.setRightView(buildTitleActionView(), null)
        }
    }

    // Video tutorial and booking settings buttons shown on the right of the title bar
    private fun buildTitleActionView(): View {
        val container = LinearLayout(this)
        // The container fills its parent and is centred vertically through RelativeLayout rules.
        val rl = RelativeLayout.LayoutParams(LayoutUtils.matchParent(), LayoutUtils.matchParent())
        rl.addRule(RelativeLayout.CENTER_VERTICAL)
        container.layoutParams = rl
        // Animated GIF icon; the 2dp padding below insets it inside its 32dp box.
        val ivVideo = GifImageView(this).apply {
            @Suppress("DEPRECATION")
            setImageDrawable(GifDrawable.createFromResource(resources, R.drawable.jiaxiao__icon_video_rankinglist))
        }
        ViewUtils.setPaddingAll(ivVideo, DensityUtils.dip2px(2f))
        // Tapping opens the booking video tutorial and logs an analytics event.
        ViewClickBinder.onClick(ivVideo) {
            BookingVideoActivity.start(this)
            MarsUtils.onEvent("约课设置-视频点击-约课确认页")
        }
        // Both icons are 32dp square. With 5dp before the video icon, 10dp between the icons and
        // 15dp after the settings icon, the row uses 5+32+10+32+15 = 94dp.
        val videoLp = LinearLayout.LayoutParams(DensityUtils.dip2px(32f), DensityUtils.dip2px(32f))
        videoLp.leftMargin = DensityUtils.dip2px(5f)
        ivVideo.layoutParams = videoLp
        container.addView(ivVideo)
        val ivSetting = CallalinImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.jiaxiao__icon_bookingsetting_reservation)
        }
        ViewClickBinder.onClick(ivSetting) {
            // Settings open only when an account is signed in; otherwise the tap does nothing and
            // no event is logged.
            if (AccountManager.getInstance().getCurrentUser() != null) {
                TimeTableSettingActivity.start(this)
                MarsUtils.onEvent("约课设置-约课设置-在线课表页")
            }
        }
        val settingLp = LinearLayout.LayoutParams(DensityUtils.dip2px(32f), DensityUtils.dip2px(32f))
        settingLp.rightMargin = DensityUtils.dip2px(15f)
        settingLp.leftMargin = DensityUtils.dip2px(10f)
        ivSetting.layoutParams = settingLp
        container.addView(ivSetting)
        return container
    }
}
