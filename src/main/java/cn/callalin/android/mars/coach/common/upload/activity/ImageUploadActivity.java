package cn.callalin.android.mars.coach.common.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.coach.common.upload.fragment.ImageUploadFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * The page where a school's pictures are picked and uploaded; it hosts ImageUploadFragment.
 */
public class ImageUploadActivity extends BaseTitleActivity {
    public static final String EXTRA_JIAXIAO_ID = "jiaxiaoId";

    public static void launch(Context context, String jiaxiaoId) {
        Intent intent = new Intent(context, ImageUploadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIAXIAO_ID, jiaxiaoId);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "上传照片";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageUploadFragment fragment = new ImageUploadFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }
}
