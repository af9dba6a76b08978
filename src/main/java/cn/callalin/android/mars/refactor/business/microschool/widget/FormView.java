/*
 * A read-only labeled row that shows a value text and an optional trailing arrow, configured from
 * XML attributes. Construction reads the label, value, hint and arrow flag, inflates the layout
 * into this view, and then applies them. Hiding the arrow also pins the value text to the right
 * edge. The accessors expose the value TextView and set or read its text.
 */
package cn.callalin.android.mars.refactor.business.microschool.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

public class FormView extends RelativeLayout {

    private TextView functionText;
    private String label;
    private String function;
    private String hint;
    /**
     * Defaults to true when the attribute is absent, so the arrow shows unless it is turned off.
     */
    private boolean showArrow;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars_FormView);
        label = a.getString(0);
        function = a.getString(1);
        hint = a.getString(3);
        showArrow = a.getBoolean(2, true);
        a.recycle();
    }

    private void init(Context context) {
        inflate(context, R.layout.mars__widget_form, this);

        functionText = (TextView) findViewById(R.id.function);
        View arrowView = findViewById(R.id.arrow);
        if (!showArrow) {
            // These layout params are changed inside the constructor, before the first layout
            // pass, so the new right-alignment rule takes effect without a separate layout
            // request.
            LayoutParams lp = (LayoutParams) functionText.getLayoutParams();
            lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
            arrowView.setVisibility(View.GONE);
        }
        // Same rule as the editable row: the hint is used only when there is no value but a hint
        // exists. Otherwise the value is set, and null shows empty text.
        if (StringUtils.isEmpty(function) && StringUtils.isNotEmpty(hint)) {
            functionText.setHint(hint);
        } else {
            functionText.setText(function);
        }

        TextView labelView = (TextView) findViewById(R.id.label);
        labelView.setText(label);
    }

    public View getFunctionView() {
        return functionText;
    }

    public void setFunctionViewText(CharSequence text) {
        functionText.setText(text);
    }

    public String getFunctionViewText() {
        // TextView text is never null, so this returns an empty string when nothing has been set.
        return functionText.getText().toString();
    }
}
