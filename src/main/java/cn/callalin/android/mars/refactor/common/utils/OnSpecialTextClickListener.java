/*
 * A ClickableSpan whose empty updateDrawState keeps the default link underline and colour off.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class OnSpecialTextClickListener extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
