/*
 * A ClickableSpan whose empty updateDrawState leaves the text paint unchanged, so no link color or
 * underline is applied.
 */
package cn.callalin.android.mars.coach.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class OnSpecialTextClickListener extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
