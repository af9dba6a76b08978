/*
 * Helpers for EditText and TextView: setting text with the cursor at the end, cutting text to a
 * length with an ellipsis, reading text as a string or int with fallbacks for a null view, and
 * building small clickable text or icon views with fixed padding. The three text-view builders all
 * return the same styled TextView from createTextButton.
 */
package cn.callalin.android.mars.coach.common.utils;

import cn.callalin.android.core.utils.DensityUtils;
import utils.NumberParser;
import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 处理文本及显示文本的View类的工具方法
 */
public class TextViewUtils {

    public static void setTextAndMoveCursor(EditText editText, CharSequence text) {
        if (editText != null) {
            // Empty text leaves the field as it was instead of clearing it; text itself must not
            // be null, since toString is called on it.
            if (!StringUtils.isEmpty(text.toString())) {
                editText.setText(text);
                // A selection at text.length() puts the cursor after the last character.
                editText.setSelection(text.length());
            }
        }
    }

    public static CharSequence ellipsize(@NonNull CharSequence charSequence, int maxLength) {
        // A maxLength of zero or less turns cutting off; "abcdef" with 4 gives "abcd...", seven
        // characters, since the ellipsis is added beyond maxLength.
        if (maxLength > 0 && charSequence.length() > maxLength) {
            return charSequence.subSequence(0, maxLength) + "...";
        } else {
            return charSequence;
        }
    }

    public static int getIntText(TextView textView) {
        String text = getTextString(textView);
        // A null view and empty text both return 0 without parsing; otherwise the text goes to
        // NumberParser with 0 as the second argument.
        if (StringUtils.isEmpty(text)) {
            return 0;
        } else {
            return NumberParser.parseInt(text, 0);
        }
    }

    public static String getText(TextView textView) {
        return getTextString(textView);
    }

    public static String getTextString(TextView textView) {
        // A null view gives an empty string rather than null.
        return textView == null ? "" : textView.getText().toString();
    }

    public static TextView createTextButton(Context context, String text, View.OnClickListener clickListener) {
        TextView textView = new TextView(context);
        // The text color comes from a fixed color resource id; padding is 16dp left and right and
        // 4dp top and bottom, converted with DensityUtils.dip2px.
        textView.setTextColor(ResourceUtils.getResources().getColor(2131099812));
        textView.setText(text);
        textView.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(4), DensityUtils.dip2px(16), DensityUtils.dip2px(4));
        // The one-argument setTextSize uses sp units.
        textView.setTextSize(14);
        textView.setOnClickListener(clickListener);
        return textView;
    }

    public static TextView createTextView(Context context, String text, View.OnClickListener clickListener) {
        return createTextButton(context, text, clickListener);
    }

    public static TextView buildRightTextView(Context context, String text, View.OnClickListener clickListener) {
        return createTextButton(context, text, clickListener);
    }

    public static View createIconButton(Context context, @DrawableRes int drawableId, View.OnClickListener clickListener) {
        ImageView imageView = new ImageView(context);
        // A null listener is skipped, so the icon is not made clickable.
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
        }
        imageView.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(4), DensityUtils.dip2px(16), DensityUtils.dip2px(4));
        imageView.setImageResource(drawableId);
        return imageView;
    }
}
