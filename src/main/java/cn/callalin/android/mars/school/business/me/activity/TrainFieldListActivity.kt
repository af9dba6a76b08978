/*
 * Shows the training-field list fragment with an Add button that either stops at a quota dialog or
 * opens the editor in create mode. showDeleteDialog asks for confirmation before it hands the
 * chosen model back to the fragment's deleteItem. Every fragment call casts the shared fragment
 * field to the list fragment set in onCreate, so onCreate must run first.
 */
package cn.callalin.android.mars.school.business.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.school.business.me.fragment.TrainFieldListFragment
import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class TrainFieldListActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "训练场管理"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = Fragment.instantiate(this, TrainFieldListFragment::class.java.getName(), null) as TrainFieldListFragment
        this.fragment = fragment
        replaceFragment(this.fragment)
        this.getTitleView().setRightView(TextViewUtils.createTextButton(this, "添加", View.OnClickListener({ v ->
            if ((this@TrainFieldListActivity.fragment as TrainFieldListFragment).isQuotaReached()) {
                MarsAlertDialog.Builder().setContent("最多添加20个训练场，您已达到上限").setButtonMode(MarsAlertDialog.ButtonMode.SINGLE_BUTTON).setSingleButtonText("我知道了").build().showDialog()
                return@OnClickListener
            }
            TrainFieldEditActivity.startCreate(this@TrainFieldListActivity)
            MarsUtils.onEvent("驾校训练场管理-添加")
        })), null)
    }

    fun showDeleteDialog(model: TrainFieldDetailModel?) {
        // A null model shows no dialog.
        if (model == null) {
            return
        }
        MarsAlertDialog.Builder()
                .setContent("确认删除" + model.getName() + "训练场吗？")
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setNegativeButtonText2("取消")
                .setPositiveButtonText("确定")
                .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                    // Only the positive button deletes, because the negative button gets no
                    // listener here.
                    override fun onClick() {
                        (this@TrainFieldListActivity.fragment as TrainFieldListFragment).deleteItem(model)
                    }
                })
                .build().showDialog()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TrainFieldListActivity::class.java)
            startActivitySafely(context, intent)
        }
    }
}
