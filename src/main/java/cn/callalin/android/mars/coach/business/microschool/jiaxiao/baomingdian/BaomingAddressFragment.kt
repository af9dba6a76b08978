/*
 * Lists the recruit sites returned by `request()` as rows in `baomingAddressContainer`, and turns
 * row and button actions into reloads. After each load, `onDataLoaded` rebuilds the rows and wires
 * each one through a presenter. That presenter's callback either confirms and then deletes in the
 * background, or opens the add screen in edit mode. Add, edit and the empty-list case all launch
 * with `REQUEST_CODE`, so an OK result from any of them calls `lazyLoad()` and rebuilds the list.
 * The `list` field is the only shared state, and it decides whether a cancelled add screen closes
 * the host activity.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import kotlinx.android.synthetic.main.mars__fragment_setting_baoming_address.*
import ui.ViewClickBinder

class BaomingAddressFragment : MarsAsyncLoadFragment<List<BaomingAddressModel>>() {
    /**
     * Holds the last non-empty load. It is null before any load and after an empty one, and
     * `onActivityResult` reads it.
     */
    private var list: List<BaomingAddressModel>? = null

    private fun deleteAddressRequest(model: BaomingAddressModel) {
        // The second lambda gets the delete call's result as `it`. Only true shows the toast and
        // reloads, so a false result leaves the rows unchanged.
        runInBackgroundFragment({
            BaomingApi().deleteAddress(model.id)
        }, {
            if (it) {
                ToastUtils.showToast("删除成功") //删除成功！
                lazyLoad()
            }
        })
    }

    /**
     * An empty result clears the rows, resets `list` to null, opens the add screen and returns,
     * so `list` is null after an empty load.
     */
    override fun onDataLoaded(list: List<BaomingAddressModel>?) {
        if (CollectionUtils.isEmpty(list)) {
            this.list = null
            baomingAddressContainer.removeAllViews()
            AddBaomingAddressInfoActivity.launchForResult(this, REQUEST_CODE)
            return
        }

        this.list = list
        // Rows are cleared before rebuilding, so a reload after a delete or edit does not
        // duplicate them.
        baomingAddressContainer.removeAllViews()
        list?.forEach { model ->
            val view = BaomingAddressItemView.newInstance(context!!)
            // `selected` is the same object as `model`, because the presenter passes its bound
            // model back with each action.
            BaomingAddressItemPresenter(view).bindActions(model) { action, selected ->
                if (action == BaomingAddressItemPresenter.ACTION_DELETE) {
                    MarsAlertDialog.Builder()
                            .setContent("确定要删除此报名点吗？")
                            .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                            .setNegativeButtonText2("取消")
                            .setPositiveButtonText("确定")
                            .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    deleteAddressRequest(selected)
                                }
                            }).build().showDialog()
                } else if (action == BaomingAddressItemPresenter.ACTION_EDIT) {
                    AddBaomingAddressInfoActivity.launchForResult(this, REQUEST_CODE, model)
                }
            }
            baomingAddressContainer.addView(view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE == requestCode) {
                lazyLoad()
            }
        } else if (this.list == null) {
            activity?.finish()
        }
    }

    override fun request(): List<BaomingAddressModel>? {
        return BaomingApi().recruitSites
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_setting_baoming_address
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // This uses `launchForResult` with REQUEST_CODE, so the reload in onActivityResult
        // applies here.
        ViewClickBinder.onClick(btnAddNew) {
            AddBaomingAddressInfoActivity.launchForResult(this, REQUEST_CODE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE = 222
        fun newInstance() = BaomingAddressFragment()
    }
}
