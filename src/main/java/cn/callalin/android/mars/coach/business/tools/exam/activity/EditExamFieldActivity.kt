/*
 * Screen that hosts EditExamFieldFragment for exam fields, in edit mode when the intent carries a
 * field under "__exam_field_" and in create mode otherwise. startWithField and start build those
 * two intents, and onCreate picks the matching fragment factory. Activity results are passed
 * straight to that fragment.
 */
package cn.callalin.android.mars.coach.business.tools.exam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.mars.coach.business.tools.exam.fragment.EditExamFieldFragment
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import java.io.Serializable

class EditExamFieldActivity : MarsBaseTitleActivity() {

    companion object {
        fun startWithField(context: Context, field: ManageFieldItemModel) {
            val intent = Intent(context, EditExamFieldActivity::class.java)
            // Starting an activity from a non-Activity context such as an application context
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The model has to be Serializable at runtime, otherwise this cast throws; the key
            // must match the one read in onCreate.
            intent.putExtra("__exam_field_", field as Serializable)
            context.startActivity(intent)
        }

        fun start(context: Context){
            val intent = Intent(context, EditExamFieldActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getTitleText(): String {
        return "考试场地"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra returns null and selects create mode; a present one must be a
        // ManageFieldItemModel or the cast below throws.
        var serializable = intent.getSerializableExtra("__exam_field_")

        if(serializable == null){
            fragment = EditExamFieldFragment.newCreateInstance()
        }else{
            //编辑
            fragment = EditExamFieldFragment.newEditInstance(serializable as ManageFieldItemModel)
        }
        replaceFragment(fragment as Fragment)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is handed to the fragment chosen in onCreate, which handles the requests it
        // starts.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
