/*
 * Runs a block through CallalinConfig.execute and hands its outcome back through ToastUtils.post,
 * in forms keyed on an Activity, a support Fragment or a presenter. Each function with a body may
 * open a ProgressDialog before the work, calls background, posts foreground with the result, sends
 * an ApiException to a toast or an error callback, handles any other Exception with a fixed
 * network toast or a callback, and finally dismisses the dialog. The Activity and Fragment forms
 * drop a result whose screen is no longer active, while the presenter forms deliver it regardless.
 * The many one-line functions only rename, reorder or default parameters and forward to a function
 * with a body. The JvmName annotations give these overloads separate JVM names.
 */
package cn.callalin.android.mars.core.kt

import cn.callalin.android.core.utils.ToastUtils

import app.presenter.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BasePresenter

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.support.v4.app.Fragment

import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.config.CallalinConfig

/**
 * 执行在后台，结果在前台，你需要提供一个前台返回的Activity
 */
fun <T> Activity.runInBackground(background: () -> T,
                                 foreground: (ret: T) -> Unit,
                                 showProgress: Boolean = false) {
  // The dialog stays null when showProgress is false, so the dismiss step in finally does nothing.
  // When it is shown, it is built and shown on the calling thread before the work is handed to
  // execute.
  var dialog: ProgressDialog? = null
  if (showProgress) {
    dialog = ProgressDialog(this)
    dialog?.setMessage("加载中...")
    dialog?.show()
  }
  CallalinConfig.execute {
    try {
      // An Exception thrown here skips the post below, so foreground only ever sees values that
      // background returned normally.
      val result = background()
      ToastUtils.post {
        // This is checked when the posted block runs, not when the work started. If the Activity
        // has been destroyed or is finishing by then, the result is dropped with no toast and no
        // callback.
        if (isActivityActive()) {
          foreground(result)
        }
      }
    } catch (e: ApiException) {
      // An ApiException shows its message as a toast. Any other exception shows the network toast. In
      // both cases foreground is never called.
      ToastUtils.showToast(e.message)
    } catch (ignore: Exception) {
      // Every Exception that is not an ApiException, whatever its cause, ends in this same fixed
      // toast, and the exception itself is discarded.
      ToastUtils.showToast("网络不给力")
    } finally {
      // This runs after success or failure. The dismiss is posted after any foreground block and
      // is skipped once the Activity is no longer active.
      ToastUtils.post {
        dialog?.let {
          // isShowing is false if the dialog was already closed. For example, the user can close
          // it with back, because setCancelable is never called here.
          if (it.isShowing && isActivityActive()) {
            it.dismiss()
          }
        }
      }
    }
  }
}

/** The form with the steps named onIO and onUI: no progress is shown. */
fun <T> Activity.runInBackground(onIO: () -> T, onUI: (ret: T) -> Unit) = runInBackground(onIO, onUI, false)

/**
 * This follows the same flow as the Activity form, but the dialog uses the given message and
 * cancelable flag and is built on the fragment's context.
 */
fun <T> Fragment.runInBackgroundFragment(background: () -> T,
                                         foreground: (ret: T) -> Unit,
                                         showProgress: Boolean = false,
                                         cancelable: Boolean = true,
                                         message: String = "加载中...") {
  var dialog: ProgressDialog? = null
  if (showProgress) {
    dialog = ProgressDialog(context)
    dialog?.setMessage(message)
    dialog?.setCancelable(cancelable)
    dialog?.show()
  }
  CallalinConfig.execute {
    try {
      val result = background()
      ToastUtils.post {
        // At delivery time both the broad isFragmentActive() check (live activity, not detached,
        // added, context present) and isAdded must hold. Otherwise the result is silently dropped.
        if (isFragmentActive()&&isAdded) {
          foreground(result)
        }
      }
    } catch (e: ApiException) {
      // The toast is called directly from the executed block, not through ToastUtils.post.
      ToastUtils.showToast(e.message)
    } catch (ignore: Exception) {
      ToastUtils.showToast("网络不给力")
    } finally {
      // Unlike the Activity forms, this dismiss is not posted. It runs in the executed block as
      // soon as background returns or fails, so it can happen before the posted foreground has
      // run, and it is not skipped when the fragment has gone.
      dialog?.let {
        if (dialog.isShowing) {
          dialog.dismiss()
        }
      }
    }
  }
}

// 进度框显示在当前Activity上，结果直接回调
fun <T> BasePresenter2<*, *>.runInBackgroundFor(background: () -> T,
                                                foreground: (ret: T) -> Unit,
                                                showProgress: Boolean = false,
                                                cancelable: Boolean = true,
                                                message: String = "加载中...") {
  // The dialog goes on whatever CallalinConfig.getCurrentActivity() returns. When that is null, no
  // dialog appears even with showProgress true, and finally finds dialog null.
  var dialog: ProgressDialog? = null
  if (showProgress) {
    CallalinConfig.getCurrentActivity()?.let { activity ->
      dialog = ProgressDialog(activity)
      dialog?.setMessage(message)
      dialog?.setCancelable(cancelable)
      dialog?.show()
    }
  }

  CallalinConfig.execute {
    try {
      val result = background()
      ToastUtils.post {
        // There is no lifecycle check here: foreground is posted and runs even if the screen
        // behind the presenter has been closed.
        foreground(result)
      }
    } catch (e: ApiException) {
      ToastUtils.showToast(e.message)
    } catch (ignore: Exception) {
      ToastUtils.showToast("网络不给力")
    } finally {
      // The dialog is dismissed directly from the executed block, with no check that the Activity
      // it was shown on is still alive.
      dialog?.let {
        if (it.isShowing) {
          it.dismiss()
        }
      }
    }
  }
}

/**
 * 执行在后台，结果在前台，你需要提供一个前台返回的Activity
 */
fun <T> Activity.runWithErrorCallback(background: () -> T,
                                      foreground: (ret: T) -> Unit,
                                      apiException: (code: Int, msg: String?) -> Unit,
                                      showProgress: Boolean = false,
                                      cancelable: Boolean = true,
                                      message: String = "加载中...") {
  // The dialog is built like runInBackground's, plus a cancelable flag and a custom message. With
  // cancelable false, back does not close it while the work runs.
  var dialog: ProgressDialog? = null
  if (showProgress) {
    dialog = ProgressDialog(this)
    dialog?.setCancelable(cancelable)
    dialog?.setMessage(message)
    dialog?.show()
  }
  CallalinConfig.execute {
    try {
      val result = background()
      ToastUtils.post {
        if (isActivityActive()) {
          foreground(result)
        }
      }
    } catch (error: ApiException) {
      // A server error goes to apiException with its errorCode and message instead of a toast.
      // This posted call has no isActivityActive guard, so it still runs after the Activity has
      // finished, whereas foreground does not.
      ToastUtils.post {
        apiException(error.errorCode, error.message)
      }
    } catch (ignore: Exception) {
      // Non-API failures never reach apiException; they only produce the toast.
      ToastUtils.showToast("网络不给力")
    } finally {
      // Posted, and skipped once the Activity is no longer active, as in runInBackground.
      ToastUtils.post {
        dialog?.let {
          if (it.isShowing && isActivityActive()) {
            it.dismiss()
          }
        }
      }
    }
  }
}

/**
 * This is a shorter name for runInBackgroundFragment that takes no message, so the dialog text
 * stays the default.
 */
fun <T> Fragment.runInBackground(background: () -> T, foreground: (ret: T) -> Unit, showProgress: Boolean = false,
                                 cancelable: Boolean = true) =
        runInBackgroundFragment(background, foreground, showProgress, cancelable)

/**
 * Every argument is forwarded unchanged, so both callbacks follow runWithErrorCallbackFragment's
 * fragment-liveness check.
 */
fun <T> Fragment.httpRequest(background: () -> T, foreground: (ret: T) -> Unit,
                             apiException: (code: Int, msg: String?) -> Unit, showProgress: Boolean = false,
                             cancelable: Boolean = true, message: String = "加载中...") =
        runWithErrorCallbackFragment(background, foreground, apiException, showProgress, cancelable, message)

/** The form with the steps named onSuccess and onFail. */
fun <T> Fragment.loadComponent(background: () -> T, onSuccess: (ret: T) -> Unit,
                               onFail: (code: Int, msg: String?) -> Unit) =
        runWithErrorCallbackFragment(background, onSuccess, onFail)

/**
 * There is no error callback here, so an ApiException only shows its message as a toast.
 */
fun <T> Fragment.asyncRequest(background: () -> T, foreground: (ret: T) -> Unit, showProgress: Boolean = false,
                              cancelable: Boolean = true, message: String = "加载中...") =
        runInBackgroundFragment(background, foreground, showProgress, cancelable, message)

/**
 * This is the Fragment counterpart of the Activity runWithErrorCallback. Delivery of both
 * callbacks depends on the fragment being active, not only the Activity.
 */
fun <T> Fragment.runWithErrorCallback(background: () -> T, foreground: (ret: T) -> Unit,
                                      apiException: (code: Int, msg: String?) -> Unit, showProgress: Boolean = false,
                                      cancelable: Boolean = true, message: String = "加载中...") =
        runWithErrorCallbackFragment(background, foreground, apiException, showProgress, cancelable, message)

/**
 * The dialog, liveness checks and dismiss follow runInBackgroundFragment; only the ApiException
 * branch differs.
 */
fun <T> Fragment.runWithErrorCallbackFragment(background: () -> T,
                                              foreground: (ret: T) -> Unit,
                                              apiException: (code: Int, msg: String?) -> Unit,
                                              showProgress: Boolean = false,
                                              cancelable: Boolean = true,
                                              message: String = "加载中...") {
  var dialog: ProgressDialog? = null
  if (showProgress) {
    dialog = ProgressDialog(context)
    dialog?.setCancelable(cancelable)
    dialog?.setMessage(message)
    dialog?.show()
  }
  CallalinConfig.execute {
    try {
      val result = background()
      ToastUtils.post {
        if (isFragmentActive()&&isAdded) {
          foreground(result)
        }
      }
    } catch (error: ApiException) {
      // Like the success path, the error callback here runs only while the fragment is active.
      ToastUtils.post {
        if (isFragmentActive()&&isAdded) {
          apiException(error.errorCode, error.message)
        }
      }
    } catch (ignore: Exception) {
      // Non-API failures get only the toast, and the fragment's callbacks learn nothing of them.
      ToastUtils.showToast("网络不给力")
    } finally {
      // As in runInBackgroundFragment, the dialog is dismissed straight away, not posted.
      dialog?.let {
        if (dialog.isShowing) {
          dialog.dismiss()
        }
      }
    }
  }
}

/** A request whose data the fragment shows as it comes; a server error goes to apiException. */
fun <T> Fragment.requestForSimpleDataFragment(background: () -> T,
                                              foreground: (ret: T) -> Unit,
                                              apiException: (code: Int, msg: String?) -> Unit,
                                              showProgress: Boolean = false,
                                              cancelable: Boolean = true) =
        runWithErrorCallbackFragment(background, foreground, apiException, showProgress, cancelable)

/**
 * This is the presenter form with an error callback. The dialog goes on the current Activity, and
 * both callbacks are posted with no liveness check.
 */
fun <T> BasePresenter2<*, *>.runWithErrorCallbackFor(background: () -> T,
                                                     foreground: (ret: T) -> Unit,
                                                     apiException: (code: Int, msg: String?) -> Unit,
                                                     showProgress: Boolean = false,
                                                     cancelable: Boolean = true,
                                                     message: String = "加载中...") {
  var dialog: ProgressDialog? = null
  if (showProgress) {
    CallalinConfig.getCurrentActivity()?.let { activity ->
      dialog = ProgressDialog(activity)
      dialog?.setCancelable(cancelable)
      dialog?.setMessage(message)
      dialog?.show()
    }
  }

  CallalinConfig.execute {
    try {
      val result = background()
      ToastUtils.post {
        foreground(result)
      }
    } catch (error: ApiException) {
      ToastUtils.post {
        apiException(error.errorCode, error.message)
      }
    } catch (ignore: Exception) {
      ToastUtils.showToast("网络不给力")
    } finally {
      dialog?.let {
        if (it.isShowing) {
          it.dismiss()
        }
      }
    }
  }
}

/**
 * No failure in this form ends in a built-in toast. An ApiException goes to apiException and every
 * other Exception goes to exceptionCallback, both posted.
 */
fun <T> BasePresenter2<*, *>.runWithExceptionCallback(background: () -> T,
                                                      foreground: (ret: T) -> Unit,
                                                      apiException: (code: Int, msg: String?) -> Unit,
                                                      exceptionCallback: (e: Exception) -> Unit,
                                                      showProgress: Boolean = false,
                                                      cancelable: Boolean = true,
                                                      message: String = "加载中...") {
  var dialog: ProgressDialog? = null
  if (showProgress) {
    CallalinConfig.getCurrentActivity()?.let { activity ->
      dialog = ProgressDialog(activity)
      dialog?.setCancelable(cancelable)
      dialog?.setMessage(message)
      dialog?.show()
    }
  }

  CallalinConfig.execute {
    try {
      val result = background()
      ToastUtils.post {
        foreground(result)
      }
    } catch (error: ApiException) {
      ToastUtils.post {
        apiException(error.errorCode, error.message)
      }
    } catch (e: Exception) {
      // The exception object is passed on so the caller can tell failure kinds apart. A Throwable
      // that is not an Exception, such as an Error, is caught by neither branch.
      ToastUtils.post { exceptionCallback(e) }
    } finally {
      dialog?.let {
        if (it.isShowing) {
          it.dismiss()
        }
      }
    }
  }
}

/**
 * This positional overload sets showProgress and the message while keeping cancelable true.
 */
fun <T> Fragment.runInBackgroundFragment(background: () -> T, foreground: (ret: T) -> Unit, showProgress: Boolean,
                                        loadingMessage: String) =
        runInBackgroundFragment(background, foreground, showProgress, true, loadingMessage)

// The forms that name the fragment or presenter first, as the callers outside it write them.

fun <F : Fragment, T> runInBackgroundFragment(fragment: F, background: () -> T, callback: (ret: T) -> Unit) =
        fragment.runInBackgroundFragment(background, callback)

/**
 * A null message falls back to the default text, because the receiver form takes a non-null
 * String.
 */
@JvmName("runInBackgroundFragmentOf")
fun <T> runInBackgroundFragment(fragment: Fragment, background: () -> T, foreground: (ret: T) -> Unit,
                                showProgress: Boolean, cancelable: Boolean = true, message: String? = "加载中...") =
        fragment.runInBackgroundFragment(background, foreground, showProgress, cancelable, message ?: "加载中...")

/** loadingText: the progress shown while it runs, none when null; a long-running task still delivers after the fragment has gone. */
fun <T> runInBackgroundFragment(fragment: Fragment, background: () -> T, foreground: (ret: T) -> Unit,
                                loadingText: String?, shouldRunLongtime: Boolean = false) =
        if (shouldRunLongtime && fragment.activity != null) {
            // This is the long-running route: the work is bound to the host Activity, so the
            // result arrives while that Activity is active even if the fragment has been detached.
            // A server error is toasted through the posted error callback.
            fragment.activity!!.runWithErrorCallback(background, foreground, { _, msg -> ToastUtils.showToast(msg) }, loadingText != null, true, loadingText ?: "加载中...")
        } else {
            // This route is taken when shouldRunLongtime is false or the fragment has no Activity.
            // Progress shows only when loadingText is non-null; with null, no dialog appears and
            // the default text passed along is never shown.
            fragment.runInBackgroundFragment(background, foreground, loadingText != null, true, loadingText ?: "加载中...")
        }

/** Unless shouldStopIfDetached (by default: unless shouldRunLongtime), the result is shown while the activity lives. */
fun <T> runWithErrorCallbackFragment(fragment: Fragment, background: () -> T, foreground: (ret: T) -> Unit,
                                     error: (code: Int, msg: String?) -> Unit, showProgress: Boolean = false,
                                     cancelable: Boolean = true, message: String? = "加载中...", showLoading: Boolean = false,
                                     loadingText: String? = null, shouldRunLongtime: Boolean = false,
                                     shouldStopIfDetached: Boolean = !shouldRunLongtime, shouldShowProgress: Boolean = false,
                                     failureToast: Boolean = true) {
    // failureToast: the error callback is given every server error in any case.
    val progress = showProgress || showLoading || shouldShowProgress || loadingText != null
    // Any of the four progress flags, or a non-null loadingText, opens the dialog, whose text is
    // loadingText, else message, else the default. Example: shouldRunLongtime = true makes
    // shouldStopIfDetached false, so an attached fragment takes the Activity form, where the error
    // callback is posted even after the Activity finishes; with activity null it falls back to the
    // fragment form.
    if (!shouldStopIfDetached && fragment.activity != null) {
        fragment.activity!!.runWithErrorCallback(background, foreground, error, progress, cancelable, loadingText ?: message ?: "加载中...")
    } else {
        fragment.runWithErrorCallbackFragment(background, foreground, error, progress, cancelable, loadingText ?: message ?: "加载中...")
    }
}

/**
 * The two dialog flags are ORed, and dialogInfo wins over message. Example: showProgress = false,
 * isShowDialog = true, dialogInfo = null and message = null shows the dialog with the default
 * text.
 */
fun <T> runInBackgroundFor(presenter: BasePresenter2<*, *>, background: () -> T, foreground: (ret: T) -> Unit,
                           showProgress: Boolean = false, cancelable: Boolean = true, message: String? = "加载中...",
                           isShowDialog: Boolean = false, dialogInfo: String? = null) =
        presenter.runInBackgroundFor(background, foreground, showProgress || isShowDialog, cancelable, dialogInfo ?: message ?: "加载中...")

/**
 * A null message is replaced with the default; every other argument passes through as given.
 */
@JvmName("runWithExceptionCallbackOf")
fun <T> runWithExceptionCallback(presenter: BasePresenter2<*, *>, background: () -> T, foreground: (ret: T) -> Unit,
                                 apiException: (code: Int, msg: String?) -> Unit, exceptionCallback: (e: Exception) -> Unit,
                                 showProgress: Boolean = false, cancelable: Boolean = true, message: String? = "加载中...") =
        presenter.runWithExceptionCallback(background, foreground, apiException, exceptionCallback, showProgress, cancelable, message ?: "加载中...")

/**
 * Flags and text merge as in runInBackgroundFor: showProgress || isShowDialog, then dialogInfo ?:
 * message ?: default.
 */
fun <T> runWithErrorCallbackFor(presenter: BasePresenter2<*, *>, background: () -> T, foreground: (ret: T) -> Unit,
                                errorCallback: (code: Int, msg: String?) -> Unit, showProgress: Boolean = false,
                                cancelable: Boolean = true, message: String? = "加载中...",
                                isShowDialog: Boolean = false, dialogInfo: String? = null) =
        presenter.runWithErrorCallbackFor(background, foreground, errorCallback, showProgress || isShowDialog, cancelable, dialogInfo ?: message ?: "加载中...")

// The forms whose steps other callers name otherwise. Their lambdas are typed nullable (each call
// passes them) so that a call by position keeps to the forms above.

@JvmName("runInBackgroundFragmentToast")
fun <T> Fragment.runInBackgroundFragment(background: (() -> T)?, foreground: ((ret: T) -> Unit)?, needShowToast: Boolean) =
        runInBackgroundFragment(background!!, foreground!!)

/**
 * Each of these overloads asserts its lambdas with !!, so a null lambda throws
 * NullPointerException at the call, before any dialog or work. Here requestInUi becomes
 * showProgress, and cancelable stays true.
 */
@JvmName("runInBackgroundFragmentInUi")
fun <T> Fragment.runInBackgroundFragment(background: (() -> T)?, foreground: ((ret: T) -> Unit)?, requestInUi: Boolean,
                                        loadingMessage: String) =
        runInBackgroundFragment(background!!, foreground!!, requestInUi, true, loadingMessage)

/**
 * Both lambdas are forwarded with the defaults, so no progress is shown.
 */
@JvmName("runInBackgroundFragmentAsync")
fun <T> Fragment.runInBackgroundFragment(asyncAction: (() -> T)?, onSuccess: ((ret: T) -> Unit)?) =
        runInBackgroundFragment(asyncAction!!, onSuccess!!)

/**
 * callable is already non-null, so only onUiThread is asserted.
 */
@JvmName("runInBackgroundFragmentCallable")
fun <T> Fragment.runInBackgroundFragment(callable: () -> T, onUiThread: ((ret: T) -> Unit)?) =
        runInBackgroundFragment(callable, onUiThread!!)

/**
 * Only inBackground is asserted; onFinish is non-null by type.
 */
@JvmName("runInBackgroundFragmentFinish")
fun <T> Fragment.runInBackgroundFragment(inBackground: (() -> T)?, onFinish: (ret: T) -> Unit) =
        runInBackgroundFragment(inBackground!!, onFinish)

/**
 * The three lambdas map in order to background, foreground and apiException, with no progress.
 */
@JvmName("runWithErrorCallbackFragmentRequest")
fun <T> Fragment.runWithErrorCallbackFragment(request: (() -> T)?, success: ((ret: T) -> Unit)?,
                                              onError: ((code: Int, msg: String?) -> Unit)?) =
        runWithErrorCallbackFragment(request!!, success!!, onError!!)

/** failedToast: whether a server error's message is shown. */
@JvmName("runInBackgroundFragmentFailedToast")
fun <T> runInBackgroundFragment(fragment: Fragment, background: (() -> T)?, foreground: ((ret: T) -> Unit)?,
                                shouldShowProgress: Boolean, failedToast: Boolean) =
        fragment.runWithErrorCallbackFragment(background!!, foreground!!,
                { _, msg -> if (failedToast) ToastUtils.showToast(msg) }, shouldShowProgress)

/**
 * showDialog is passed positionally as showProgress, while cancelable and the message keep their
 * defaults.
 */
@JvmName("runInBackgroundFragmentWork")
fun <T> runInBackgroundFragment(fragment: Fragment, workAction: (() -> T)?, successCallback: ((ret: T) -> Unit)?,
                                showDialog: Boolean = false) =
        fragment.runInBackgroundFragment(workAction!!, successCallback!!, showDialog)

/**
 * This forwards with no progress and no error callback, so an ApiException only shows a toast.
 */
@JvmName("runInBackgroundFragmentAction")
fun <T> runInBackgroundFragment(fragment: Fragment, action: (() -> T)?, uiCallback: ((ret: T) -> Unit)?) =
        fragment.runInBackgroundFragment(action!!, uiCallback!!)

/** The progress shows message; cancelOnTouchOutside is kept as the callers pass it, the dialog follows cancelable. */
@JvmName("runInBackgroundFragmentWithDialog")
fun <T> runInBackgroundFragment(fragment: Fragment, backgroundWork: (() -> T)?, onFinish: ((ret: T) -> Unit)?,
                                cancelable: Boolean, cancelOnTouchOutside: Boolean, message: String?) =
        fragment.runInBackgroundFragment(backgroundWork!!, onFinish!!, true, cancelable, message ?: "加载中...")

/**
 * The lambdas keep their order: action, then successCallback, then errorCallback.
 */
@JvmName("runWithErrorCallbackFragmentAction")
fun <T> runWithErrorCallbackFragment(fragment: Fragment, action: (() -> T)?, successCallback: ((ret: T) -> Unit)?,
                                     errorCallback: ((code: Int, msg: String?) -> Unit)?) =
        fragment.runWithErrorCallbackFragment(action!!, successCallback!!, errorCallback!!)

/**
 * Here errorCallback comes before successCallback in the parameter list, and the forward swaps
 * them back into the core's order. A caller passing arguments by position must follow this list.
 */
@JvmName("runWithErrorCallbackFragmentWork")
fun <T> runWithErrorCallbackFragment(fragment: Fragment, workAction: (() -> T)?,
                                     errorCallback: ((code: Int, msg: String?) -> Unit)?,
                                     successCallback: ((ret: T) -> Unit)?, showDialog: Boolean = false) =
        fragment.runWithErrorCallbackFragment(workAction!!, successCallback!!, errorCallback!!, showDialog)

/**
 * isShowLoadingDialog becomes showProgress, a null loadingText uses the default, and cancelable is
 * fixed at true.
 */
@JvmName("runInBackgroundForSuccess")
fun <T> BasePresenter2<*, *>.runInBackgroundFor(background: (() -> T)?, onSuccess: ((ret: T) -> Unit)?,
                                                isShowLoadingDialog: Boolean = false, loadingText: String? = null) =
        runInBackgroundFor(background!!, onSuccess!!, isShowLoadingDialog, true, loadingText ?: "加载中...")

/**
 * showLoading lands in the third position, which is showProgress in the presenter form.
 */
@JvmName("runInBackgroundForResult")
fun <T> BasePresenter2<*, *>.runInBackgroundFor(function: (() -> T)?, onResult: ((ret: T) -> Unit)?, showLoading: Boolean = false) =
        runInBackgroundFor(function!!, onResult!!, showLoading)

/**
 * The mapping is the same as runInBackgroundForSuccess, with onError serving as apiException.
 */
@JvmName("runWithErrorCallbackForSuccess")
fun <T> BasePresenter2<*, *>.runWithErrorCallbackFor(background: (() -> T)?, onSuccess: ((ret: T) -> Unit)?,
                                                     onError: ((code: Int, msg: String?) -> Unit)?,
                                                     isShowLoadingDialog: Boolean = false, loadingText: String? = null) =
        runWithErrorCallbackFor(background!!, onSuccess!!, onError!!, isShowLoadingDialog, true, loadingText ?: "加载中...")

/**
 * No progress is shown, and onError receives each ApiException, posted with no liveness check.
 */
@JvmName("runWithErrorCallbackForResult")
fun <T> BasePresenter2<*, *>.runWithErrorCallbackFor(function: (() -> T)?, onResult: ((ret: T) -> Unit)?,
                                                     onError: ((code: Int, msg: String?) -> Unit)?) =
        runWithErrorCallbackFor(function!!, onResult!!, onError!!)

/** isNotify is kept as the callers pass it: every outcome reaches its callback. */
@JvmName("runWithExceptionCallbackNotify")
fun <T> BasePresenter2<*, *>.runWithExceptionCallback(background: (() -> T)?, foreground: ((ret: T) -> Unit)?,
                                                      apiException: ((code: Int, msg: String?) -> Unit)?,
                                                      exceptionCallback: ((e: Exception) -> Unit)?, isNotify: Boolean) =
        runWithExceptionCallback(background!!, foreground!!, apiException!!, exceptionCallback!!)

/**
 * The context must be an Activity; any other Context makes the cast throw ClassCastException
 * before the work starts. No progress is shown.
 */
fun <T> runWithErrorCallback(context: Context, task: () -> T, success: (ret: T) -> Unit,
                             error: (code: Int, msg: String?) -> Unit) =
        (context as Activity).runWithErrorCallback(task, success, error)

/**
 * Runs background off the main thread and hands its result to foreground on it. An API error goes
 * to errorCallback with its code and message (or is shown as a toast when there is none); any
 * other failure shows the network toast. With showLoadingDialog a progress dialog stays up meanwhile.
 * recordOnDestroy is kept as the callers pass it: no request is tied to the view's life, so every
 * result is delivered, as recordOnDestroy = false asks.
 */
fun <T> BasePresenter<*, *>.request(background: () -> T,
                                    foreground: (ret: T) -> Unit,
                                    errorCallback: ((code: Int, msg: String) -> Unit)? = null,
                                    showLoadingDialog: Boolean = false,
                                    loadingMessage: String = "加载中...",
                                    recordOnDestroy: Boolean = true) {
  // The dialog goes on the current Activity, if there is one, and is never made non-cancelable.
  // With no current Activity, nothing is shown even when showLoadingDialog is true.
  var dialog: ProgressDialog? = null
  if (showLoadingDialog) {
    CallalinConfig.getCurrentActivity()?.let { activity ->
      dialog = ProgressDialog(activity)
      dialog?.setMessage(loadingMessage)
      dialog?.show()
    }
  }
  CallalinConfig.execute {
    try {
      val result = background()
      // The result is posted with no liveness check, as in the other presenter forms.
      ToastUtils.post { foreground(result) }
    } catch (error: ApiException) {
      // The callback's msg is a non-null String, so a missing message is replaced here before
      // posting.
      val message = error.message ?: ""
      ToastUtils.post {
        // With no errorCallback, the same message is toasted inside the posted block instead.
        if (errorCallback != null) errorCallback(error.errorCode, message) else ToastUtils.showToast(message)
      }
    } catch (ignore: Exception) {
      ToastUtils.showToast("网络不给力")
    } finally {
      // The dismiss is posted after the result or error post, and unlike the Activity forms it has
      // no Activity check.
      ToastUtils.post { dialog?.let { if (it.isShowing) it.dismiss() } }
    }
  }
}
