/*
 * A single selectable tab label. Its constructors read an optional text attribute, inflate a fixed
 * child layout into this view, bind a text view and an underline, hide the underline, and apply
 * the text.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * 微校详情页 选择
 */
public class SchoolDetailSelectItemView extends RelativeLayout {
    public String text;
    public TextView tv;
    public View line;

    public SchoolDetailSelectItemView(Context context) {
        this(context, null);
    }

    public SchoolDetailSelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolDetailSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 is the first attribute of the declared styleable; getString gives null when the
        // attribute is absent, and setText then skips it, so the layout's own text stays.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SchoolDetailSelectItemView, defStyleAttr, 0);
        text = a.getString(0);
        a.recycle();

        // Must come after reading the attribute, because init passes the stored text to setText.
        init();
    }

    private void init() {
        SchoolDetailSelectItemView.inflate(getContext(), 2131560222, this);

        tv = (TextView) findViewById(R.id.tv);
        line = findViewById(R.id.line);
        // INVISIBLE rather than GONE keeps the underline's space in the layout, so showing it
        // later does not shift the label.
        line.setVisibility(INVISIBLE);

        setText(text);
    }

    public View getLine() {
        return line;
    }

    public TextView getTv() {
        return tv;
    }

    public void setText(String text) {
        if (text != null) {
            tv.setText(text);
        }
    }
}
