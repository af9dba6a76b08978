/*
 * Downloads images from URLs into the DCIM/Camera folder, registers each copy with the media
 * store, and can pass the resulting file URIs to another app's multi-image share screen.
 * downloadAndShareImages drives the flow: it shows a progress dialog, then inside
 * CallalinConfig.execute fetches each URL, copies it to a file from buildCameraFile, collects its
 * Uri and calls insertToGallery before handing the list to the callback. The dialog is dismissed
 * on success and on failure alike.
 */
package cn.callalin.android.mars.coach.bridge

import util.StreamUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils

import com.bumptech.glide.Glide as ImageRequests

import cn.callalin.android.core.webview.core.JsBridge

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore

import cn.callalin.android.core.config.CallalinConfig

import java.io.File
import java.io.FileNotFoundException

class MarsCommonBridge(spaceName: String) : JsBridge(spaceName) {

    /**
     * A null file returns at once; insert failures are only logged, and the scan broadcast is
     * still sent after the try block.
     */
    private fun insertToGallery(file: File?) {
        if (file == null) {
            return
        }
        try {
            MediaStore.Images.Media.insertImage(
                    CallalinConfig.getContext().contentResolver,
                    file.absolutePath, file.name, null)
        } catch (e: FileNotFoundException) {
            Logger.error("Exception", e)
        } catch (e: SecurityException) {
            Logger.error("Exception", e)
        }

        CallalinConfig.getContext().sendBroadcast(Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)))
    }

    /**
     * Sends an explicit ACTION_SEND_MULTIPLE intent to a fixed activity in another package,
     * attaching the URIs as EXTRA_STREAM only when a list is given. If that activity is absent,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    private fun shareToWechatTimeline(images: ArrayList<Parcelable>?) {
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        val intent = Intent()
        intent.component = comp
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "image/*"

        if (images != null) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)
        }
        intent.putExtra(Intent.EXTRA_TEXT, "你的图片描述")
        CallalinConfig.getCurrentActivity().startActivity(intent)
    }

    private fun downloadAndShareImages(urls: List<String>,
                                       callback: (images: ArrayList<Parcelable>) -> Unit) {
        val dialog = ProgressDialog(CallalinConfig.getCurrentActivity())
        dialog.setMessage("正在下载图片...")
        dialog.show()

        CallalinConfig.execute {
            try {
                val images = ArrayList<Parcelable>()
                for (url in urls) {
                    // Int.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL; get() blocks until
                    // the file is ready and throws on failure, which ends the whole loop, so the
                    // callback is not called.
                    val file = ImageRequests.with(CallalinConfig.getContext())
                            .downloadOnly()
                            .load(url)
                            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                            .get()

                    if (file != null) {
                        var suffix = ""
                        if (url.lastIndexOf(".") > url.lastIndexOf("/")) {
                            suffix = url.substring(url.lastIndexOf("."))
                        }
                        val cameraFile = buildCameraFile(suffix)
                        StreamUtils.copyFile(file, cameraFile)
                        images.add(Uri.fromFile(cameraFile))
                        insertToGallery(cameraFile)
                    }
                }
                callback(images)

                ToastUtils.showToast("文本已复制，您可粘贴至朋友圈，图片已保存到手机相册")
            } catch (e: Exception) {
                // ignore
            } finally {
                dialog.dismiss()
            }
        }
    }

    /**
     * Returns null when the Camera directory can't be created (mkdir makes only the last level, so
     * a missing DCIM also fails) or when the name resolves outside that directory.
     */
    private fun buildCameraFile(suffix: String): File? {
        val dirPath = Environment.getExternalStorageDirectory().toString() +
                File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
        val dir = File(dirPath)
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                return null
            }
        }
        var suffixStr = suffix
        if (!suffix.startsWith(".")) {
            suffixStr = ".$suffix"
        }
        val newSuffix: String = suffixStr
        val cameraFile = File(dir, System.currentTimeMillis().toString() + newSuffix)
        // Comparing canonical paths against the directory plus a trailing separator rejects a name
        // that escapes it, such as one built from a suffix containing "/../".
        if (!cameraFile.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
            return null
        }
        return cameraFile
    }
}
