/*
 * Extends the back-and-title bar with a text action on the right whose text, size, colour and
 * enabled state come from fields set beforehand, and sends clicks to the inherited
 * actionClickListener. Only setEnable asks the bar to rebuild, so the other setters take effect
 * the next time the views are created.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TopBarBackTitleActionAdapter extends TopBarBackTitleAdapter {
    public boolean enable = true;
    public String rightText;
    /**
     * Size in dp; createRightView converts it to pixels, so 15 becomes dip2px(15) px on the
     * device.
     */
    public int textSize = 15;

    public int textColorResId = 2131099980;

    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    @Override
    public View createRightView(View convertView, ViewGroup parent) {
        TextView rightView;
        View rightVie;
        Context context = parent.getContext();
        if (convertView == null) {
            rightView = new TextView(context);
            rightView.setGravity(Gravity.CENTER);
            rightVie = rightView;
        } else {
            // A recycled view is assumed to be the TextView made above; any other view type fails
            // this cast.
            rightView = (TextView) convertView;
            rightVie = convertView;
        }
        rightView.setId(2131364659);
        // The colour state list applied a few lines below replaces this black, so the state list
        // is what shows, and it can give a different colour once setEnabled(false) runs.
        rightView.setTextColor(Color.parseColor("#000000"));
        rightView.setText(rightText);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(textSize));
        rightView.setTextColor(context.getResources().getColorStateList(textColorResId));
        if (enable) {
            rightView.setEnabled(true);
        } else {
            rightView.setEnabled(false);
        }
        rightVie.setOnClickListener(actionClickListener);
        return rightVie;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
