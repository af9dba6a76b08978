/*
 * Hosts an UploadIdCardFragment, giving it the launching intent's extras as arguments and
 * forwarding every activity result to it. Callers open it through startForResult, optionally
 * passing an IdCardPhotoModel, under their own request code.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat

import cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment.UploadIdCardFragment
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class UploadIdCardActivity : MarsBaseTitleActivity() {

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the fragment receives every result delivered to this activity.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragment = UploadIdCardFragment()
        val intent = getIntent()
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                fragment.setArguments(extras)
            }
        }

        replaceFragment(fragment)
    }

    override fun getTitleText(): String {
        return "上传身份证"
    }

    companion object {

        fun startForResult(activity: Activity, requestCode: Int,
                           idCardPhotoModel: IdCardPhotoModel?) {
            val intent = Intent(activity, UploadIdCardActivity::class.java)

            if (idCardPhotoModel != null) {
                // When the model is null this extra is left out, so the fragment's arguments lack
                // the key. The key starts with a double underscore, which matters when reading it
                // back.
                intent.putExtra("__extra_id_card_photos", idCardPhotoModel)
            }

            // Passing null options starts the activity with no options bundle.
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }
    }
}
