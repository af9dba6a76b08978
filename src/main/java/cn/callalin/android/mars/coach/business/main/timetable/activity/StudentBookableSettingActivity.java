package cn.callalin.android.mars.coach.business.main.timetable.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.coach.business.main.timetable.fragment.StudentBookableSettingFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

/**
 * The students who may book courses (约课学员): hosts StudentBookableSettingFragment.
 */
public class StudentBookableSettingActivity extends MarsBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, StudentBookableSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "约课学员";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(StudentBookableSettingFragment.Companion.newInstance());
    }
}
