/*
 * A labelled single-line input row for forms. Construction first reads the label, initial value,
 * unit and hint from the Mars_FormEditView XML attributes. It then inflates mars__widget_form_edit
 * into this layout and fills its label, input and unit children from those values. Afterwards the
 * input is reached only through the methods here, which pass listeners, input types and text to
 * the inner EditText.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;

public class FormEditView extends RelativeLayout {
    private String label;
    private String function;
    private String unit;
    private String hint;
    private EditText editText;

    public FormEditView(Context context) {
        this(context, null);
    }

    public FormEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        init(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Indices follow the styleable's attribute order: 0 is the label, 1 the initial value, 2
        // the unit and 3 the hint. A missing attribute reads as null, and with attrs null, as from
        // the one-argument constructor, all four are null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars_FormEditView);
        label = a.getString(0);
        function = a.getString(1);
        hint = a.getString(3);
        unit = a.getString(2);
        // The TypedArray is recycled only after all four values have been copied into fields.
        a.recycle();
    }

    private void init(Context context) {
        inflate(context, R.layout.mars__widget_form_edit, this);
        editText = (EditText) findViewById(R.id.function);
        // The hint is used only when there is no initial value, so if both are given the value
        // wins and no hint is set. With neither, setText receives null, which a TextView shows as
        // empty.
        if (StringUtils.isEmpty(function) && StringUtils.isNotEmpty(hint)) {
            editText.setHint(hint);
        } else {
            editText.setText(function);
        }
        TextView labelView = (TextView) findViewById(R.id.label);
        labelView.setText(label);
        // Without a unit attribute the unit view keeps whatever text the layout gives it.
        if (StringUtils.isNotEmpty(unit)) {
            TextView unitView = (TextView) findViewById(R.id.unit);
            unitView.setText(unit);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // A null watcher is ignored rather than handed to the EditText.
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    /** Sets the input type of the value field, as EditText.setInputType does. */
    public void setFunctionInputType(int type) {
        editText.setInputType(type);
    }

    public View getFunctionView() {
        return editText;
    }

    public void setFunctionViewText(CharSequence text) {
        editText.setText(text);
    }

    public String getFunctionViewText() {
        return TextViewUtils.getText(editText);
    }
}
