/*
 * Hosts the student inquiry tab fragment on a titled screen and adds a title-bar button that leads
 * to the inquiry settings, requiring login first. The three companion starters build the intent
 * that onCreate reads. One adds no extras, one carries the undone-label flag and one carries a
 * header model. Their extra keys must match the ones read in onCreate.
 */
package cn.callalin.android.mars.coach.business.main.offer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.main.offer.fragment.AskPriceTabFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class AskPriceActivity : BaseTitleActivity() {

    override fun getTitleText(): String {
        return "学员询价"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shadowView.visibility = View.GONE
        // Missing extras give a null model and false, so the plain starter opens the fragment with
        // defaults.
        fragment = AskPriceTabFragment.newInstance(intent.getSerializableExtra("__extra_settled_model__") as CommonPageHeaderDataModel?,
            intent.getBooleanExtra("extra|select_label_undone", false)).also {
            replaceFragment(it)
        }
        getTitleView().addRightView(TextViewUtils.createTextButton(this, "询价设置", View.OnClickListener{
            // Without a login this click only starts the login flow and does not go on to the
            // settings screen.
            if (!MarsUserManager.getInstance().isLogin()) {
                MarsUserManager.getInstance().login()
            } else {
                // 进入设置
                AskPriceSettingActivity.startSetting(this, 0, null)
                MarsUtils.onEvent("询价设置-学员询价")
            }
        }) , null)

        MarsUtils.onEventPage("学员询价")
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AskPriceActivity::class.java)
            // A non-Activity context, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. The same check repeats in each starter.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startWithUndone(context: Context, selectUndoneLabel: Boolean) {
            val intent = Intent(context, AskPriceActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("extra|select_label_undone", selectUndoneLabel)
            context.startActivity(intent)
        }

        fun startWithModel(context: Context, model: CommonPageHeaderDataModel?) {
            val intent = Intent(context, AskPriceActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            model?.run {
                intent.putExtra("__extra_settled_model__", this)
            }
            context.startActivity(intent)
        }
    }

}
