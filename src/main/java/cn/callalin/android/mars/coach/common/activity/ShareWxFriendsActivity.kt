/*
 * A web page activity that also carries helpers for sharing images. saveTempImages loads each
 * image URL to a local file inside a block handed to CallalinConfig.execute and passes the file
 * URIs to a callback. shareToMoments sends a list of URIs plus a text to a fixed external
 * component. The VM policy is swapped in onCreate after the parent's setup, and callers launch the
 * activity through start, which checks its inputs before building the intent.
 */
package cn.callalin.android.mars.coach.common.activity

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils

import image.ImageLoader

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.StrictMode

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.core.kt.startActivitySafely

import java.io.File

class ShareWxFriendsActivity : HTML5Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStrictMode()
    }

    // Replaces the VM policy so that file:// URIs can be handed to other apps
    private fun setupStrictMode() {
        // The new policy replaces any VM policy set earlier in the process, not just for this
        // activity, and it enables only file URI exposure detection.
        val builder = StrictMode.VmPolicy.Builder()
        builder.detectFileUriExposure()
        StrictMode.setVmPolicy(builder.build())
    }

    private fun shareToMoments(photoUris: ArrayList<Parcelable>?) {
        // The intent names one exact component, and nothing here catches the
        // ActivityNotFoundException that startActivity throws if that component is absent.
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        val intent = Intent()
        intent.component = comp
        intent.action = Intent.ACTION_SEND_MULTIPLE
        // A null list sends the intent with text only and no stream.
        if (photoUris != null) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoUris)
        }
        intent.putExtra(Intent.EXTRA_TEXT, "你的图片描述")
        startActivity(intent)
    }

    private fun saveTempImages(userImageNetUrls: List<String>, completion: (List<Parcelable>) -> Unit) {
        CallalinConfig.execute {
            val photoUris = ArrayList<Parcelable>()

            for (url in userImageNetUrls) {
                // Each get() blocks until its file is ready, so the URLs are fetched one after
                // another. If any load throws, the loop stops and completion is never called.
                val file = ImageLoader.with(CallalinConfig.getContext()).asFile().load(url).submit(Int.MIN_VALUE, Int.MIN_VALUE).get() as File
                photoUris.add(Uri.fromFile(file))
            }
            // completion runs on whatever thread executes the block, with URIs in the same order
            // as the input URLs.
            completion.invoke(photoUris)
        }
    }

    companion object {
        const val TAG = "ShareWxFriendsActivity"

        fun start(context: Context?, extra: HtmlExtra?) {
            // A null context, a null extra, or an empty origin URL is logged as a warning and
            // returns without launching.
            if (context == null || extra == null || StringUtils.isEmpty(extra.getOriginUrl())) {
                Logger.w(TAG, "context, htmlExtra and extra's url must be not null")
                return
            }
            val intent = Intent(context, ShareWxFriendsActivity::class.java)
            intent.putExtra("__core__extra_html__", extra)
            startActivitySafely(context, intent)
        }
    }
}
