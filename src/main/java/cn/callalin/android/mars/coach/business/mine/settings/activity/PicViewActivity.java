/*
 * Shows a single image, loaded from a URL passed in the launch intent, in full view. Tapping the
 * image closes the screen. launch packs the URL into the intent extras under URL_KEY, and onCreate
 * reads it back under the same key before loading the image.
 */
package cn.callalin.android.mars.coach.business.mine.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import image.ImageUtils;

public class PicViewActivity extends BaseActivity {

    /**
     * This key is shared by launch, which writes the extra, and onCreate, which reads it; both
     * must use the same value.
     */
    private static final String URL_KEY = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PicViewActivity.class);
        // Without FLAG_ACTIVITY_NEW_TASK, Android refuses to start an activity from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private CallalinImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_pic_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is read only when an intent is present; otherwise url stays null when it is
        // passed to displayImage.
        if (getIntent() != null)
            url = getIntent().getExtras().getString(URL_KEY);
        imageView = (CallalinImageView) findViewById(R.id.image);
        ImageUtils.displayImage(imageView, url, -1);
        // The whole image acts as the close control, so no separate back button is needed.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Holds the URL read in onCreate; nothing else assigns it.
     */
    private String url;

    @Override
    public String getStatName() {
        return "查看大图";
    }

}
