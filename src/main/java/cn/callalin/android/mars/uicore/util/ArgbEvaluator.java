/*
 * Blends two ARGB colors by a fraction. The color channels are decoded from gamma 2.2 to linear
 * light, interpolated there, then re-encoded with 1/2.2. Alpha is interpolated directly.
 */
package cn.callalin.android.mars.uicore.util;

public class ArgbEvaluator {
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer; anything else fails with ClassCastException.
        int startInt = ((Integer)startValue).intValue();
        float startA = (float)(startInt >> 24 & 255) / 255.0F;
        float startR = (float)(startInt >> 16 & 255) / 255.0F;
        float startG = (float)(startInt >> 8 & 255) / 255.0F;
        float startB = (float)(startInt & 255) / 255.0F;
        startR = (float)Math.pow((double)startR, 2.2D);
        startG = (float)Math.pow((double)startG, 2.2D);
        startB = (float)Math.pow((double)startB, 2.2D);
        int endInt = ((Integer)endValue).intValue();
        float endA = (float)(endInt >> 24 & 255) / 255.0F;
        float endR = (float)(endInt >> 16 & 255) / 255.0F;
        float endG = (float)(endInt >> 8 & 255) / 255.0F;
        float endB = (float)(endInt & 255) / 255.0F;
        endR = (float)Math.pow((double)endR, 2.2D);
        endG = (float)Math.pow((double)endG, 2.2D);
        endB = (float)Math.pow((double)endB, 2.2D);
        // A fraction of 0 gives the start color and a fraction of 1 gives the end color.
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);
        a *= 255.0F;
        // Example: half way from 0xFF000000 to 0xFFFFFFFF, red is 0.5 in linear light. 0.5^0.4545
        // ≈ 0.7297, and times 255 that is ≈ 186, so the result is 0xFFBABABA, lighter than the
        // plain channel average of 0x80.
        r = (float)Math.pow((double)r, 0.45454545454545453D) * 255.0F;
        g = (float)Math.pow((double)g, 0.45454545454545453D) * 255.0F;
        b = (float)Math.pow((double)b, 0.45454545454545453D) * 255.0F;
        return Integer.valueOf(Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b));
    }
}
