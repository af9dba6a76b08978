/*
 * A titled activity that hosts the student-selection fragment for group text messages. start
 * launches it with no extras, and onCreate places a fresh fragment under a fixed title.
 */
package cn.callalin.android.mars.refactor.business.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.refactor.business.student.fragment.SendMessageToStudentFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 教练端的群发短信
 */
public class SendMessageToStudentActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SendMessageToStudentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment instance is created on every onCreate, including recreation with saved
        // state.
        replaceFragment(SendMessageToStudentFragment.newInstance());
    }

    @Override
    protected String getTitleText() {
        return "选择学员";
    }

}
