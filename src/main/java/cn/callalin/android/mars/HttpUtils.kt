/*
 * Runs a computation through CallalinConfig.execute and delivers its result to a UI callback, with
 * variants for Activity, Fragment and BasePresenter callers. Each variant may first show a
 * ProgressDialog, then runs background(), hands the result to ToastUtils.post, and dismisses the
 * dialog in a finally block whether the work returned or threw. The plain variants turn an
 * ApiException into a toast of its message, while the WithError variants pass its code and message
 * to the caller's apiException callback. Any other Exception becomes a fixed toast. The Activity
 * and Fragment variants skip foreground when their host is no longer usable.
 */
package cn.callalin.android.mars

import android.app.Activity
import android.app.ProgressDialog
import android.support.v4.app.Fragment

import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * True only while the activity is neither destroyed nor finishing; the variants below use it to
 * drop results that arrive after teardown.
 */
fun Activity.isActivityAlive(): Boolean {
    return !isDestroyed && !isFinishing
}

/**
 * The JvmName keeps this overload from clashing on the JVM with the extension above, which also
 * compiles to a static method taking one Activity; a null activity yields false.
 */
@JvmName("isActivityAliveOrNull")
fun isActivityAlive(activity: Activity?) = activity?.isActivityAlive() == true

fun Fragment.isFragmentAlive(): Boolean {
    // True when the host activity is present and neither destroyed nor finishing, and also
    // whenever isDetached is true, whatever the activity's state.
    return (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing) || isDetached
}

fun <T> Activity.runInBackground(background: () -> T,
                                 foreground: (T) -> Unit,
                                 showProgress: Boolean = false) {

    // The dialog is created and shown on the calling thread before the work is queued, so this
    // must be called where a dialog can be shown; it is null when showProgress is false.
    val dialog = if (showProgress) {
        val temp = ProgressDialog(this)
        temp.setMessage("加载中...")
        temp.show()
        temp
    } else null
    CallalinConfig.execute {
        try {
            val result = background()
            ToastUtils.post {
                // Checked inside the posted block, at delivery time, because the activity may have
                // been destroyed while background() ran.
                if (isActivityAlive())
                    foreground(result)
            }
        } catch (apiError: ApiException) {
            // An ApiException reaches the user as a toast with its own message. Any other exception
            // gets a generic toast and no callback runs.
            ToastUtils.showToast(apiError.message)
        } catch (e: Exception) {
            ToastUtils.showToast("网络不给力")
        } finally {
            // Runs after success and after either caught failure; the ?. covers the case where no
            // dialog was made.
            dialog?.dismiss()
        }
    }
}

/**
 * Same flow as the Activity variant, with the dialog's cancelability and message configurable.
 */
fun <T> Fragment.runInBackground(background: () -> T,
                                 foreground: (T) -> Unit,
                                 showProgress: Boolean = false,
                                 cancelable: Boolean = true,
                                 message: String = "加载中...") {

    val dialog = if (showProgress) {
        val temp = ProgressDialog(context)
        temp.setMessage(message)
        temp.setCancelable(cancelable)
        temp.show()
        temp
    } else null
    CallalinConfig.execute {
        try {
            val result = background()
            ToastUtils.post {
                // Both the liveness check and isAdded must pass, so a fragment removed from its
                // activity during the work gets no callback.
                if (isFragmentAlive() && isAdded)
                    foreground(result)
            }
        } catch (apiError: ApiException) {
            ToastUtils.showToast(apiError.message)
        } catch (e: Exception) {
            ToastUtils.showToast("网络不给力")
        } finally {
            dialog?.dismiss()
        }
    }
}

fun <T> BasePresenter<*, *>.runInBackground(background: () -> T,
                          foreground: (T) -> Unit,
                          showProgress: Boolean = false,
                          cancelable: Boolean = true,
                          message: String = "加载中...") {

    // A presenter supplies no Context here, so the dialog is attached to CallalinConfig's current
    // activity; with none available, no dialog is shown even when showProgress is true.
    val dialog = if (showProgress) {
        val currentActivity = CallalinConfig.getCurrentActivity()
        if (currentActivity != null) {
            val temp = ProgressDialog(currentActivity)
            temp.setMessage(message)
            temp.setCancelable(cancelable)
            temp.show()
            temp
        } else null
    } else null
    CallalinConfig.execute {
        try {
            val result = background()
            ToastUtils.post {
                // No liveness check here: foreground runs for every successful result, whatever
                // state the screen is in.
                foreground(result)
            }
        } catch (apiError: ApiException) {
            ToastUtils.showToast(apiError.message)
        } catch (e: Exception) {
            ToastUtils.showToast("网络不给力")
        } finally {
            dialog?.dismiss()
        }
    }
}

/**
 * Like runInBackground, but an ApiException is routed to apiException instead of a toast.
 */
fun <T> Activity.runInBackgroundWithError(background: () -> T,
                                          foreground: (T) -> Unit,
                          apiException: (errorCode: Int, message: String?) -> Unit,
                          showProgress: Boolean = false,
                          cancelable: Boolean = true,
                          message: String = "加载中...") {

    val dialog = if (showProgress) {
        val temp = ProgressDialog(this)
        temp.setCancelable(cancelable)
        temp.setMessage(message)
        temp.show()
        temp
    } else null


    CallalinConfig.execute {
        try {
            val result = background()
            ToastUtils.post {
                if (isActivityAlive()) {
                    foreground(result)
                }

            }

        } catch (apiError: ApiException) {
            // Posted the same way as the success path, but not gated on isActivityAlive, so it
            // runs even after the activity is gone.
            ToastUtils.post {
                apiException(apiError.errorCode, apiError.message)
            }
        } catch (e: Exception) {
            // Failures other than ApiException still produce the fixed toast, and neither callback
            // runs.
            ToastUtils.showToast("网络不给力")
        } finally {
            dialog?.dismiss()
        }
    }
}

fun <T> Fragment.runInBackgroundWithError(background: () -> T,
                         foreground: (T) -> Unit,
                         apiException: (errorCode: Int, message: String?) -> Unit,
                         showProgress: Boolean = false,
                         cancelable: Boolean = true,
                         message: String = "加载中...") {

    val dialog = if (showProgress) {
        val temp = ProgressDialog(context)
        temp.setCancelable(cancelable)
        temp.setMessage(message)
        temp.show()
        temp
    } else null


    CallalinConfig.execute {
        try {
            val result = background()
            ToastUtils.post {
                // Same delivery-time gate as the plain Fragment variant; the error callback below
                // has no such gate.
                if (isFragmentAlive() && isAdded) {
                    foreground(result)
                }
            }
        } catch (apiError: ApiException) {
            ToastUtils.post {
                apiException(apiError.errorCode, apiError.message)
            }
        } catch (e: Exception) {
            ToastUtils.showToast("网络不给力")
        } finally {
            dialog?.dismiss()
        }
    }
}

fun <T> BasePresenter<*, *>.runInBackgroundWithError(background: () -> T,
                                       foreground: (T) -> Unit,
                                       apiException: (errorCode: Int, message: String?) -> Unit,
                                       showProgress: Boolean = false,
                                       cancelable: Boolean = true,
                                       message: String = "加载中...") {

    // The dialog depends on a current activity existing, as in the plain presenter variant.
    val dialog = if (showProgress) {
        val currentActivity = CallalinConfig.getCurrentActivity()
        if (currentActivity != null) {
            val temp = ProgressDialog(currentActivity)
            temp.setCancelable(cancelable)
            temp.setMessage(message)
            temp.show()
            temp
        } else null
    } else null


    CallalinConfig.execute {
        try {
            val result = background()
            ToastUtils.post {
                foreground(result)
            }
        } catch (apiError: ApiException) {
            ToastUtils.post {
                // Neither this callback nor foreground is gated on any lifecycle state.
                apiException(apiError.errorCode, apiError.message)
            }
        } catch (e: Exception) {
            ToastUtils.showToast("网络不给力")
        } finally {
            dialog?.dismiss()
        }
    }
}
