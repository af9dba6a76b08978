/*
 * Extends the back-and-title top bar with a text view on the right. That view is built from the
 * public fields rightText, textSize, minHeight, textColor, enable and rightVisible each time the
 * right view is created, and its clicks go to the inherited actionClickListener. Only setEnable
 * calls notifyDataSetChanged; the other setters change fields that take effect on the next
 * rebuild.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 带返回键的、顶部中上的有标题内容和右边有文字的
 */
public class TopBarBackTitleActionAdapter extends TopBarBackTitleAdapter {
    public String rightText;
    public boolean enable = true;
    public boolean rightVisible = true;
    /**
     * textSize and minHeight are in dp. createRightView turns both into pixels through
     * DensityUtils.dip2px, then sets the text size in pixel units so it is not scaled a second
     * time.
     */
    public int textSize = 15;
    public int minHeight = 36;
    /**
     * Read once, when the adapter is constructed, from the context held by CallalinConfig.
     */
    public int textColor = CallalinConfig.getContext().getResources().getColor(2131099812);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    @Override
    public View createRightView(View contentView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView textView;
        // A passed-in view is reused and cast to TextView, so it must be one this method built
        // earlier; only a newly built view gets centred gravity.
        if (contentView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            contentView = textView;
        } else {
            textView = (TextView) contentView;
        }

        textView.setId(2131364659);
        textView.setText(rightText);
        textView.setMinHeight(DensityUtils.dip2px(minHeight));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(textSize));
        textView.setTextColor(textColor);

        if (enable) {
            textView.setEnabled(true);
        } else {
            textView.setEnabled(false);
        }
        // The listener and visibility are reapplied on every call, so a reused view picks up
        // changes. With rightVisible false the view is GONE and takes no space.
        contentView.setOnClickListener(actionClickListener);
        contentView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        return contentView;
    }


    public void setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
