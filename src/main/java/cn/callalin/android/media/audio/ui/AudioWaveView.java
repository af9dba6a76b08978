package cn.callalin.android.media.audio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording's wave: one bar a level (0 to 100), newest at the right.
 */
public class AudioWaveView extends View {
    private static final int BAR_WIDTH_DP = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> voices = new ArrayList<>();

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1DACF9);
    }

    public void setVoices(List<Integer> voices) {
        this.voices = voices;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = BAR_WIDTH_DP * getResources().getDisplayMetrics().density;
        float middle = getHeight() / 2f;
        int bars = Math.min(voices.size(), (int) (getWidth() / (barWidth * 2)));
        for (int i = 0; i < bars; i++) {
            int level = voices.get(voices.size() - 1 - i);
            float half = Math.max(1f, middle * level / 100f);
            float right = getWidth() - i * barWidth * 2;
            canvas.drawRect(right - barWidth, middle - half, right, middle + half, paint);
        }
    }
}
