/*
 * Small static helpers for text views: reading a view's text as a string or an int with fallbacks,
 * replacing an edit field's text with the cursor placed after it, and building padded text or
 * image views for use as clickable title-bar items.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

public class TextViewUtils {
    private TextViewUtils() {
    }

    /**
     * Does nothing for a null field or empty text, so an edit field cannot be cleared through this
     * method; otherwise the selection is set to the text length, which puts the cursor after the
     * last character.
     */
    public static void setTextKeepCursorAtEnd(EditText editText, CharSequence s) {
        if (editText == null || StringUtils.isEmpty(s.toString())) {
            return;
        }
        editText.setText(s);
        editText.setSelection(s.length());
    }

    /**
     * A null view or empty text yields 0, and text that MiscUtils.parseInt cannot read falls back
     * to its default of 0 as well.
     */
    public static int getTextAsInt(TextView view) {
        String text = getTextString(view);
        return StringUtils.isEmpty(text) ? 0 : MiscUtils.parseInt(text, 0);
    }

    /**
     * Returns an empty string rather than null for a null view, which lets getTextAsInt skip its
     * own null check.
     */
    public static String getTextString(TextView view) {
        if (view == null) {
            return "";
        }
        return view.getText().toString();
    }

    /**
     * Padding is 16 dp on the sides and 4 dp above and below, converted to pixels; text size 14 is
     * in the default unit of setTextSize, sp.
     */
    public static TextView createTextView(Context context, String text, View.OnClickListener listener) {
        TextView back = new TextView(context);
        back.setTextColor(AppUtils.getResources().getColor(R.color.core__title_bar_icon_tint_color));
        back.setText(text);
        int hPadding = DeviceUtils.dip2px(16);
        int vPadding = DeviceUtils.dip2px(4);
        back.setPadding(hPadding, vPadding, hPadding, vPadding);
        back.setTextSize(14);
        back.setOnClickListener(listener);
        return back;
    }

    /**
     * Uses the same 16 dp by 4 dp padding as createTextView; a null listener leaves the view
     * without a click handler.
     */
    public static View createImageView(Context context, @DrawableRes int res, View.OnClickListener listener) {
        ImageView back = new ImageView(context);
        if (listener != null) {
            back.setOnClickListener(listener);
        }
        int hPadding = DeviceUtils.dip2px(16);
        int vPadding = DeviceUtils.dip2px(4);
        back.setPadding(hPadding, vPadding, hPadding, vPadding);
        back.setImageResource(res);
        return back;
    }
}
