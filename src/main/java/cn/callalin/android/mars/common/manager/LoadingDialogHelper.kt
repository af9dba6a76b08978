/*
 * Shows and hides a single progress dialog for a screen given as either an Activity or a Fragment.
 * The dialog is created on the first showLoading and reused after that. Both calls first resolve a
 * host activity and do nothing while it is null or finishing.
 */
package cn.callalin.android.mars.common.manager

import android.app.Activity
import android.support.v4.app.Fragment

import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog

class LoadingDialogHelper{
    private var progressDialog: CustomColorProgressDialog? = null
    private var mActivity: Activity? = null
    private var fragment: Fragment? = null

    /**
     * An activity passed to the constructor wins. For a fragment the activity is read again on
     * each access, so it is null while the fragment is detached.
     */
    private val activity: Activity?
        get() = mActivity ?: if (fragment != null) fragment!!.activity else null

    constructor(fragment: Fragment?) {
        this.fragment = fragment
    }

    constructor(activity: Activity?) {
        this.mActivity = activity
    }

    @JvmOverloads fun showLoading(message: String = "请稍候...", cancelable: Boolean = true) {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isFinishing) {

            // Built once and owned by the first host activity. Later calls only reset
            // cancelability and message before showing it again.
            if (progressDialog == null) {
                progressDialog = CustomColorProgressDialog(currentActivity)
                progressDialog?.setOwnerActivity(currentActivity)
            }
            progressDialog?.apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
                setMessage(message)
                show()
            }
        }
    }

    fun dismissLoading() {
        if (progressDialog != null) {
            val currentActivity = activity ?: progressDialog!!.ownerActivity
            // Falls back to the dialog's owner activity; dismiss is skipped when that is missing or finishing.
            if (currentActivity != null && !currentActivity.isFinishing) {
                progressDialog!!.dismiss()
            }
        }
    }

}
