/*
 * Extends the back-icon top bar with a right-side text action whose text, size, colour and enabled
 * state come from this adapter's fields. The text view is reused when one is passed in, and the
 * action click listener is attached to it on every build.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;

/**
 * Description:  默认条, 右侧显示的文字
 */
public class TopBarBackTitleActionAdapter extends TopBarBackTitleAdapter {
    private String rightText;
    private boolean enable = true;
    private int textSize = 15;
    private int textColorResId = R.color.mars__white;

    /**
     * Gravity is set only when a new TextView is created. The remaining properties are reapplied
     * on every call, so a recycled view picks up the current field values.
     */
    @Override
    public View getRightView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView tv;
        if (convertView == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            convertView = tv;
        } else {
            tv = (TextView) convertView;
        }
        tv.setId(R.id.mars__topbar_action_text_view);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setText(rightText);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is treated as dp and converted to
        // pixels. For example, the default 15 becomes dip2px(15).
        tv.setTextSize(0, DisplayUtils.dip2px(textSize));
        // A colour state list lets the text colour follow the enabled state set just below.
        tv.setTextColor(context.getResources().getColorStateList(textColorResId));
        if (enable) {
            tv.setEnabled(true);
        } else {
            tv.setEnabled(false);
        }
        convertView.setOnClickListener(actionClickListener);
        return convertView;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightText() {
        // Returns null until setRightText is called, because rightText starts out null.
        return rightText;
    }

    /**
     * Only this setter calls notifyDataSetChanged. Text, size and colour changes show up at the
     * next getRightView call.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColorRes(int textColorResId) {
        this.textColorResId = textColorResId;
    }
}
