/*
 * A titled page that saves a sample employment-proof image for the user. onCreate inflates the
 * content layout, and loadData attaches the click handler to the copy row. A click first asks for
 * the write-storage permission. It then hands the copy to CallalinConfig.execute, which reads a
 * bundled asset and writes it as a file in a fixed folder under the SD card path. Afterwards it
 * shows a toast and adds the file to the gallery. launch starts the page from any kind of Context.
 */
package cn.callalin.android.mars.coach.business.my.verify.activity

import moon.AppContext
import cn.callalin.android.core.utils.IoUtils
import util.StreamUtils
import cn.callalin.android.core.utils.ToastUtils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.core.permission.runIfPermissionGranted
import cn.callalin.android.mars.uicore.base.MarsSimpleBaseTitleActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 上传员工证明模板下载页.
 *
 */
class WorkContractTemplateActivity : MarsSimpleBaseTitleActivity() {

    override fun getTitleText(): String {
        return "上传员工证明"
    }

    /**
     * Nothing is set up here; the only view lookup happens in loadData.
     */
    public override fun initViews() {

    }

    // The page keeps no state of its own.
    override fun restoreState(savedInstanceState: Bundle?) {
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateContentLayout(R.layout.activity_work_contract_template)

    }


    override fun loadData() {
        findViewById<View>(R.id.rl_contract_copy).setOnClickListener(View.OnClickListener { copyAssetsFile2SdCard() })
    }

    private fun copyAssetsFile2SdCard() {
        // The second argument is the message text for the case where the storage permission is not
        // granted; the copy block runs only once it is granted.
        runIfPermissionGranted(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "您未开启储存卡权限，无法使用此功能"
        ) {
            CallalinConfig.execute {
                // Both streams are declared outside the try so the finally block can close
                // whichever of them was opened.
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    inputStream = AppContext.getResources().getAssets().open("job_letter.png")

                    val dir = File(StreamUtils.getSdCardPath() + "/" + "示例公司")
                    // mkdir creates only the last folder level; if it fails, the FileOutputStream
                    // below throws and the failure toast is shown.
                    if (!dir.exists()) {
                        dir.mkdir()
                    }

                    val file = File(StreamUtils.getSdCardPath() + "/" + "示例公司", "在职证明.jpg")
                    // FileOutputStream truncates an existing file, so each tap overwrites the
                    // previously saved copy.
                    outputStream = FileOutputStream(file)
                    StreamUtils.copy(inputStream, outputStream)
                    outputStream.flush()
                    // The success toast appears before the gallery insert is attempted.
                    ToastUtils.showToast("工作证明模板下载成功，请打开相册查看。")

                    MarsImageUtils.insertImageToGallery(file)
                } catch (e: IOException) {
                    e.printStackTrace()
                    ToastUtils.showToast("工作证明模板下载失败，请稍后重试。")
                } finally {
                    // Either stream can still be null if the failure happened before it was
                    // opened.
                    if (inputStream != null) {
                        IoUtils.close(inputStream)
                    }
                    if (outputStream != null) {
                        IoUtils.close(outputStream)
                    }
                }
            }
        }
    }

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, WorkContractTemplateActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
