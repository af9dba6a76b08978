/*
 * Shows a full-screen hint that draws a bitmap at the on-screen offset passed in the X and Y
 * extras, with a hand marker just below it. The bitmap arrives through MemoryCache under a fixed
 * key, which the caller must fill before start; a tap anywhere goes back, and open and close run
 * without transition animations.
 */
package cn.callalin.android.mars.refactor.business.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.util.MemoryCache;

/**
 * 语音播报排序提示
 */
public class VoiceRankingTipActivity extends CallalinActivity {


  public static void start(Context context, int x, int y) {
    Intent intent = new Intent(context, VoiceRankingTipActivity.class);
    intent.putExtra("X", x);
    intent.putExtra("Y", y);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate and setContentView so the window is full-screen from its first
    // layout.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mars__activity_voice_ranking_tip);
    Bitmap bitmap = (Bitmap) MemoryCache.getInstance().get("KEY_VOICE_RANKING_TIP_BITMAP");
    // The entry is removed as soon as it is read, so the bitmap is used once; if the activity is
    // created again, nothing is found and it finishes.
    MemoryCache.getInstance().remove("KEY_VOICE_RANKING_TIP_BITMAP");
    if (bitmap == null) {
      finish();
    } else {
      int x = getIntent().getIntExtra("X", 0);
      int y = getIntent().getIntExtra("Y", 0);
      findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
      ImageView imageView = (ImageView) findViewById(R.id.image);
      TextView handView = (TextView) findViewById(R.id.hand);
      imageView.setImageBitmap(bitmap);
      //设置图片位置
      imageView.setTranslationX(x);
      imageView.setTranslationY(y);
      //设置手的位置
      handView.setTranslationX(UiUtils.dipToPx(100));
      // The hand sits 100dp from the left and directly under the image: with y = 300 and a bitmap
      // 120 px tall, its top is at 420 px.
      handView.setTranslationY(bitmap.getHeight() + y);
    }
  }

  @Override
  public String getStatName() {
    return "排序提示";
  }

  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
    // Any requested enter and exit animations are replaced with 0, 0, so this screen appears and
    // disappears without a transition.
    super.overridePendingTransition(0, 0);
  }
}
