/*
 * Hosts a TrainingGroundPhotoFragment for either training-ground or exam-site photos, chosen by an
 * int extra, together with an edit toggle in the title bar. The button text itself serves as the
 * edit state. Switching into editing pauses the fragment's presenters, and switching back or
 * pressing back resumes them. Activity results are forwarded to the fragment, and two starters
 * fill the same three extras read in onCreate.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.refactor.business.microschool.fragment.TrainingGroundPhotoFragment
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class TrainingGroundPhotoActivity : MarsBaseTitleActivity() {
    /**
     * Defaults to the training-ground type until onCreate reads the intent extra.
     */
    private var imageType = TrainingGroundPhotoFragment.getTrainingGroundType()
    private var fragment: TrainingGroundPhotoFragment? = null
    private lateinit var rightButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so anything the base class reads from imageType during
        // that call already sees the intent value.
        imageType = intent.getIntExtra(TrainingGroundPhotoFragment.getExtraImageType(), TrainingGroundPhotoFragment.getTrainingGroundType())
        super.onCreate(savedInstanceState)
        val isSubmit = intent.getBooleanExtra(TrainingGroundPhotoFragment.getExtraSubmit(), false)
        // A missing ground id extra becomes 0L.
        fragment = TrainingGroundPhotoFragment.newInstance(imageType, intent.getLongExtra(TrainingGroundPhotoFragment.getExtraGroundId(), 0L),
                isSubmit)
        replaceFragment(fragment)
        // "编辑" means not editing; tapping it switches to "完成" and pauses presenters, and tapping
        // again resumes them and restores "编辑".
        rightButton = TextViewUtils.createTextView(this, "编辑", View.OnClickListener { v ->
            if ("编辑" == rightButton.getText()) {
                rightButton.setText("完成")
                fragment?.pauseAllPresenters()
            } else {
                fragment?.resumeAllPresenters()
                rightButton.setText("编辑")
            }
        })
        getTitleView().setRightView(rightButton, null)
    }

    override fun getTitleText(): String {
        // Any type other than the training-ground type is titled as an exam site.
        return if (imageType == TrainingGroundPhotoFragment.getTrainingGroundType()) "训练场环境" else "考场环境"
    }

    override fun onBackPressed() {
        // While editing, back only leaves edit mode and stays on the screen; otherwise the
        // fragment's doBack runs before the activity finishes.
        if (rightButton.getText() == "完成") {
            fragment?.resumeAllPresenters()
            rightButton.setText("编辑")
        } else {
            fragment?.doBack()
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go only to the fragment; super.onActivityResult is not called.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun start(context: Context, imageType: Int, groundId: Long) {
            val intent = Intent(context, TrainingGroundPhotoActivity::class.java)
            intent.putExtra(TrainingGroundPhotoFragment.getExtraImageType(), imageType)
            intent.putExtra(TrainingGroundPhotoFragment.getExtraGroundId(), groundId)
            intent.putExtra(TrainingGroundPhotoFragment.getExtraSubmit(), false)
            // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Unlike start, the caller chooses the submit flag and gets a result back under
         * requestCode.
         */
        fun startForResult(activity: Activity, requestCode: Int, imageType: Int, groundId: Long, submit: Boolean) {
            val intent = Intent(activity, TrainingGroundPhotoActivity::class.java)
            intent.putExtra(TrainingGroundPhotoFragment.getExtraImageType(), imageType)
            intent.putExtra(TrainingGroundPhotoFragment.getExtraGroundId(), groundId)
            intent.putExtra(TrainingGroundPhotoFragment.getExtraSubmit(), submit)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
