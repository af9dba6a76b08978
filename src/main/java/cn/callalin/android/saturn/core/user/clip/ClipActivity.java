package cn.callalin.android.saturn.core.user.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * Crops the picture that the intent's data names to its centre square, shows it, and on "完成"
 * returns the cropped file's Uri as the result's data. The left button (its text from
 * "__extra_left_photo_text__") cancels.
 */
public class ClipActivity extends Activity {
    public static final String EXTRA_LEFT_TEXT = "__extra_left_photo_text__";

    public Bitmap clipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Bitmap source = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        if (source == null) {
            ToastUtils.showToast("图片读取失败");
            finish();
            return;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        clipped = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText(getIntent().getStringExtra(EXTRA_LEFT_TEXT) == null ? "返回" : getIntent().getStringExtra(EXTRA_LEFT_TEXT));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        bar.addView(back);
        bar.addView(done);
        root.addView(bar);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(clipped);
        root.addView(imageView);
        setContentView(root);
    }

    private void saveAndFinish() {
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtils.showToast("图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
