/*
 * Shows one image full screen from a URL passed in the launching intent, and closes when the image
 * is tapped. launch packs the URL under URL_KEY, and onCreate reads it back before handing it to
 * ImageLoader.
 */
package cn.callalin.android.mars.coach.business.my.settings.activity;

import image.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.ui.framework.activity.BaseActivity;

public class PicViewActivity extends BaseActivity {
    public static final String URL_KEY = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PicViewActivity.class);
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The URL travels under URL_KEY, the same key onCreate reads, so both sides must change
        // together.
        Bundle arguments = new Bundle();
        arguments.putString(URL_KEY, url);
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.mars_coach__activity_pic_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there is no intent, url stays null and the image loader is given a null address.
        if(getIntent() != null) {
            url = getIntent().getExtras().getString(URL_KEY);
        }

        ImageView imageView = (CallalinImageView)findViewById(R.id.miv_pic);
        ImageLoader.displayImage(imageView, url, -1);

        // Tapping the image is the screen's only close action besides the system back.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getStatName() {
        return "查看大图";
    }
}
