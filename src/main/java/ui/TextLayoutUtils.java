package ui;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Measures text as a TextView would lay it out.
 */
public class TextLayoutUtils {

    /** The lines this text takes at this font size (px) in this width (px). */
    public static int countLines(String text, int fontSize, int width) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        return new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }
}
