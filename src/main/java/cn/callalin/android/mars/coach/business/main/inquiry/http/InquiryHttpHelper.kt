/*
 * Sits between the screens and InquiryApi: it runs list and trace requests and turns selected API
 * error codes into blocking dialogs. ApiException code 19021 opens a dialog saying the account is
 * banned from inquiries, and, for list requests only, 99999 opens a prompt to upgrade the app.
 * Both dialogs share one flag, so while either is on screen neither can be opened again. The flag
 * is cleared only by the dialogs' dismiss listeners. The public methods return null or false on
 * failure and never rethrow.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http

import util.CacheCleanHelper
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.callphone.PhoneCallManager

import android.content.DialogInterface

import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils

class InquiryHttpHelper {
    companion object {
        /**
         * Set before a dialog is shown and cleared in its onDismiss. If a dialog were never
         * dismissed, this flag would block both dialogs from showing again.
         */
        private var isDialogShowing = false

        private fun showBadAccountDialog() {
            if (isDialogShowing) {
                return
            }

            isDialogShowing = true
            // The dialog cannot be closed by an outside touch or the back key, and the positive
            // button does not dismiss it, so the only way out is the negative "返回" button.
            val dialog = MarsAlertDialog.Builder().setImage(2131231445)
                .setContent("警告！您的账号，因违规操作学员询价，被系统封号，不可使用学员询价功能！请联系客服处理！")
                .setShowCloseButton(false)
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setDismissOnOutsideClick(false)
                .setNegativeButtonText2("返回")
                .setDismissOnPositive(false)
                .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        val activity = CallalinConfig.getCurrentActivity()
                        // The current activity is finished only when it is an InquiryActivity.
                        // From any other screen, cancelling just closes the dialog.
                        if (activity is InquiryActivity) {
                            // 如果当前处于学员询价页面，直接finish这个页面
                            CallalinConfig.getCurrentActivity()?.finish()
                        }
                    }
                })
                .setPositiveButtonText("联系客服")
                .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        // Tapping the button places a call and logs an event, while the dialog
                        // stays open because dismiss-on-positive is off.
                        PhoneCallManager.getInstance().callPhone(PhoneCallRequest("010-55550100", "jiaxiaozhijia", "inquiry-bad"))
                        MarsUtils.onEvent("学员询价-联系客服-禁止询价弹窗")
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        isDialogShowing = false
                    }
                })
                .build()
            dialog.setCancelable(false)
            dialog.showDialog()
            MarsUtils.onEvent("学员询价-禁止询价弹窗呼出")
        }

        /**
         * Returns true when a dialog is already showing and nothing new is shown, and false after
         * this prompt is shown.
         */
        private fun showUpdateDialog(): Boolean {
            if (isDialogShowing) {
                return true
            }
            isDialogShowing = true
            MarsAlertDialog.Builder()
                .setDismissOnOutsideClick(false)
                .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                .setTitle("温馨提示")
                .setContent("尊敬的教练，您目前的应用版本过低，无法查看询价信息，请您升级到更高版本进行查看。")
                .setSingleButtonText("立即升级")
                .setConfirmListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        // The upgrade is started first, and then whichever activity is current is
                        // finished, whatever its type.
                        CacheCleanHelper.startUpgrade()
                        val activity = CallalinConfig.getCurrentActivity()
                        activity?.finish()
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        isDialogShowing = false
                    }
                })
                .build()
                .showDialog()
            return false
        }

        fun getInquiryItem(isMy: Boolean, mode: Int, page: Int): InquiryItemModel? {
            try {
                // isMy picks the endpoint: mode is sent as the label for the coach's own list and
                // as the targetMode for the general list. Each call creates a new InquiryApi.
                return if (isMy) {
                    InquiryApi().getMyBaomingList(mode, page)
                } else {
                    InquiryApi().getBaomingList(mode, page)
                }
            } catch (e: ApiException) {
                // Only 19021 and 99999 get a dialog. Any other ApiException code is swallowed
                // without logging and falls through to return null.
                if (e.errorCode == 19021) {
                    showBadAccountDialog()
                } else if (e.errorCode == 99999) {
                    showUpdateDialog()
                }
            } catch (e: Exception) {
                // Errors that are not API errors are only logged, and the method then returns
                // null.
                Logger.w("InquiryHttpHelper", "getInquiryItem failed", e)
            }

            return null
        }

        /**
         * 是否包含一类询价
         * @return 是否包含一类询价
         */
        fun hasPrimaryItems(): Boolean {
            try {
                // This checks only the first page of the general list, using STATUS_THREE as the
                // targetMode.
                val model = InquiryApi().getBaomingList(InquiryConst.STATUS_THREE, 1)
                // The result is true only when the model is non-null and its itemList is
                // non-empty. Any exception gives false, with no dialog or log.
                return model != null && CollectionUtils.isNotEmpty(model.itemList)
            } catch (e: Exception) {
                return false
            }

        }

        fun getMyTrace(label: Int?): MyInquiryTraceItemModel? {
            try {
               return InquiryApi().getMyTraceList(label)
            } catch (e: ApiException) {
                // Unlike getInquiryItem, only the ban code is handled here. Code 99999 and every
                // other API error return null silently.
                if (e.errorCode == 19021) {
                    showBadAccountDialog()
                }
            } catch (e: Exception) {
                Logger.w("InquiryHttpHelper", "getMyTrace failed", e)
            }

            return null
        }

        /**
         * 是否包含二类询价
         * @return 是否包含二类询价
         */
        fun hasSecondaryItems(): Boolean {
            try {
                // Same first-page check as hasPrimaryItems, but with TYPE_SINGLE as the
                // targetMode. A failure is reported as false.
                val model = InquiryApi().getBaomingList(InquiryConst.TYPE_SINGLE, 1)
                return model != null && CollectionUtils.isNotEmpty(model.itemList)
            } catch (e: Exception) {
                return false
            }

        }
    }
}
