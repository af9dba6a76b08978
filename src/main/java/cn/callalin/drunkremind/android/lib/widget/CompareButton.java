package cn.callalin.drunkremind.android.lib.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.callalin.drunkremind.android.lib.R;

/** The compare button of the buy-car pages: the compare icon, in the colour the page asks for. */
public class CompareButton extends AppCompatImageView {

    public CompareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.optimus__bangwozhaoche_bi);
    }

    public void setIconColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
