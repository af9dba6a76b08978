/*
 * Shows one image by URL full screen and closes on tap. launch puts the URL into the intent extras
 * under URL_KEY. onCreate reads it back, loads it into the layout's image view and makes a tap
 * call finish.
 */
package cn.callalin.android.mars.refactor.business.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import imageloader.ImageLoader2;

/**
 * 查看大图Activity
 */
public class PicViewActivity extends BaseActivity {
    /**
     * The same key is used for writing in launch and for reading in onCreate.
     */
    private static final String URL_KEY = "url";
    private String url;
    private CallalinImageView imageView;

    /**
     * A null url is stored as is and passed to the image loader.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PicViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // launch always attaches the bundle, so the extras are present when the screen is
            // opened through it.
            url = getIntent().getExtras().getString(URL_KEY);
        }
        // The view must exist in the layout from getLayoutId under R.id.image.
        imageView = (CallalinImageView) findViewById(R.id.image);

        ImageLoader2.displayImage(imageView, url, -1);
        // The whole image acts as a close button.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_pic_view;
    }

    @Override
    public String getStatName() {
        return "查看大图";
    }
}
