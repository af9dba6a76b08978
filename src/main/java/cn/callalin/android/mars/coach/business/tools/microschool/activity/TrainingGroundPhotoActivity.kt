/*
 * Hosts TrainingGroundPhotoFragment for one ground's photos. imageType picks the title and goes to
 * the fragment along with the ground id and a flag for whether to return an image list. A right
 * button in the title bar switches between normal mode and edit mode. Its label is the only record
 * of the current mode, and both the click handler and onBackPressed read it. Entering edit mode
 * pauses the fragment's presenters, and leaving it resumes them.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.callalin.android.mars.coach.business.microschool.coach.fragment.TrainingGroundPhotoFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class TrainingGroundPhotoActivity : MarsBaseTitleActivity() {

    companion object {

        fun start(context: Context, imageType: Int, groundId: Long) {
            val intent = Intent(context, TrainingGroundPhotoActivity::class.java)
            intent.putExtra("__extra_image_type__", imageType)
            intent.putExtra("__extra_ground_id__", groundId)
            intent.putExtra("__extra_need_return_image_list__", false)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. This
            // launcher never asks for the image list back.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startForResult(activity: Activity, requestCode: Int,
                           imageType: Int, groundId: Long,
                           needReturnImageList: Boolean) {
            val intent = Intent(activity, TrainingGroundPhotoActivity::class.java)
            intent.putExtra("__extra_image_type__", imageType)
            intent.putExtra("__extra_ground_id__", groundId)
            intent.putExtra("__extra_need_return_image_list__", needReturnImageList)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var trainingGroundPhotoFragment: TrainingGroundPhotoFragment? = null
    private lateinit var rightButton: TextView
    private var imageType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that getTitleText already has the right type if the base
        // class asks for the title during its own creation.
        imageType = intent.getIntExtra("__extra_image_type__", 0)
        super.onCreate(savedInstanceState)
        trainingGroundPhotoFragment = TrainingGroundPhotoFragment.newInstance(
                imageType,
                intent.getLongExtra("__extra_ground_id__", 0L),
                intent.getBooleanExtra("__extra_need_return_image_list__", false))
        replaceFragment(trainingGroundPhotoFragment)
        rightButton = TextViewUtils.buildRightTextView(this, "编辑") {
            if ("编辑" == rightButton.text) {
                rightButton.text = "完成"
                trainingGroundPhotoFragment?.pausePresenters()
            } else {
                trainingGroundPhotoFragment?.resumePresenters()
                rightButton.text = "编辑"
            }
        }
        getTitleView().setRightView(rightButton, null)
    }

    override fun onBackPressed() {
        // In edit mode, back only leaves edit mode. Otherwise the fragment returns its selected
        // images before the default back handling closes the activity.
        if (rightButton.text == "完成") {
            trainingGroundPhotoFragment?.resumePresenters()
            rightButton.text = "编辑"
        } else {
            trainingGroundPhotoFragment?.returnSelectedImages()
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result straight to the fragment without calling super.
        trainingGroundPhotoFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTitleText(): String {
        // Type 0 gives the training-ground title. Any other value, for example 1, gives the
        // exam-venue title.
        return if (imageType == 0) "训练场环境" else "考场环境"
    }

}
