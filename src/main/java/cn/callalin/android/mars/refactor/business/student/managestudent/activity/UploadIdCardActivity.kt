/*
 * Hosts the ID card upload fragment, passing it every extra of the launching intent and forwarding
 * activity results to it. startForResult is the only launcher: it puts an optional
 * IdCardPhotoModel under its extra key and starts the screen for a result, so the caller gets
 * whatever result is set back in its onActivityResult under the given request code.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import cn.callalin.android.mars.refactor.business.student.managestudent.fragment.UploadIdCardFragment
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class UploadIdCardActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = "上传身份证"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = UploadIdCardFragment()
        intent?.extras?.let {
            fragment.arguments = it
        }
        replaceFragment(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the fragment see results of screens it started through this activity.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun startForResult(activity: Activity, requestCode: Int, model: IdCardPhotoModel?) {
            val intent = Intent(activity, UploadIdCardActivity::class.java)
            model?.let {
                // This key starts with two underscores, unlike the other screens' keys, so readers
                // must use it exactly.
                intent.putExtra("__extra_id_card_photos", it)
            }
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }
    }
}
