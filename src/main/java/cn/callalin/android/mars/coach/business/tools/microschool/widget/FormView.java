/*
 * A labelled read-only form row showing a value text and an optional trailing arrow. Construction
 * reads the label, value, arrow visibility and hint from the Mars_FormView attributes, inflates
 * mars__widget_form into this layout and applies them. Callers then set or read the value through
 * the methods here, and may hide the arrow at any time.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

public class FormView extends RelativeLayout {
    private String label;
    private String function;
    private String hint;
    private boolean arrowVisible;
    private TextView functionText;
    private View arrow;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        init(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars_FormView);
        label = a.getString(0);
        function = a.getString(1);
        hint = a.getString(3);
        // Index 2 is the arrow flag and index 3 the hint. The arrow shows unless the attribute is
        // present and false.
        arrowVisible = a.getBoolean(2, true);
        a.recycle();
    }

    private void init(Context context) {
        inflate(context, R.layout.mars__widget_form, this);
        functionText = (TextView) findViewById(R.id.function);
        arrow = findViewById(R.id.arrow);
        if (!arrowVisible) {
            hideArrow();
        }
        // Same rule as the input row: the hint is shown only when no value is given, and otherwise
        // the value text is set even if it is null.
        if (StringUtils.isEmpty(function) && StringUtils.isNotEmpty(hint)) {
            functionText.setHint(hint);
        } else {
            functionText.setText(function);
        }
        TextView labelView = (TextView) findViewById(R.id.label);
        labelView.setText(label);
    }

    public void hideArrow() {
        // The value text is pinned to the parent's right edge so it takes the space the arrow
        // leaves. Setting the arrow to GONE then requests a layout that applies the new rule. The
        // cast assumes the value view sits directly in this RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) functionText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        arrow.setVisibility(GONE);
    }

    public View getFunctionView() {
        return functionText;
    }

    public void setFunctionViewText(CharSequence text) {
        functionText.setText(text);
    }

    public String getFunctionViewText() {
        return functionText.getText().toString();
    }
}
