package cn.callalin.android.mars.school.business.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.school.business.me.fragment.ExamFieldListFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ExamFieldListActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "管理考试场地"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null arguments: nothing from the intent reaches the list fragment.
        val fragment = Fragment.instantiate(this, ExamFieldListFragment::class.java.getName(), null) as ExamFieldListFragment
        this.fragment = fragment
        replaceFragment(this.fragment)
    }

    companion object {
        /**
         * No extras are added because onCreate reads none.
         */
        fun start(context: Context) {
            val intent = Intent(context, ExamFieldListActivity::class.java)
            startActivitySafely(context, intent)
        }
    }
}
