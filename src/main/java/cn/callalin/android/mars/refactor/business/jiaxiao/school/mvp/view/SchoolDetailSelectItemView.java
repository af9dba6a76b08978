/*
 * Relative layout that inflates its own children in the constructor, reads an optional text from
 * the first attribute of the SchoolDetailSelectItemView styleable, and starts with its line view
 * invisible; unlike the other views here, it works when created in code.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class SchoolDetailSelectItemView extends RelativeLayout {
    private String text;
    private TextView tv;
    private View line;

    public SchoolDetailSelectItemView(Context context) {
        this(context, null);
    }

    public SchoolDetailSelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolDetailSelectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SchoolDetailSelectItemView, defStyle, 0);
        // Index 0 is the first attribute of the styleable, and getString returns null when that
        // attribute is not set, which setText then ignores.
        text = typedArray.getString(0);
        typedArray.recycle();

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.school_detail_select_item, this);
        tv = (TextView) findViewById(R.id.tv);
        line = findViewById(R.id.line);
        // INVISIBLE keeps the line's space in the layout, so making it visible later does not
        // shift the text.
        line.setVisibility(View.INVISIBLE);

        setText(text);
    }

    public void setText(String value) {
        if (value != null) {
            tv.setText(value);
        }
    }

    public TextView getTv() {
        return tv;
    }

    public View getLine() {
        return line;
    }
}
