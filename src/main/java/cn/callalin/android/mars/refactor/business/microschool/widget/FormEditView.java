/*
 * A labeled text-input row configured from XML attributes. Construction first reads the label,
 * initial text, hint and unit from the styleable, then inflates the layout into this view and
 * applies them to the label, the EditText and the unit text. The remaining methods act on the
 * EditText: adding a text watcher, setting its text and reading it back. readAttributes must run
 * before init, because init reads the fields it fills.
 */
package cn.callalin.android.mars.refactor.business.microschool.widget;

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
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;

public class FormEditView extends RelativeLayout {

    private EditText editText;
    private String label;
    /**
     * The initial text for the input, taken from XML. It is null when the attribute is absent.
     */
    private String function;
    private String hint;
    private String unit;

    public FormEditView(Context context) {
        this(context, null);
    }

    public FormEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The unit is read from index 2 and the hint from index 3, so these indexes must follow
        // the styleable's declared attribute order. The array is recycled only after all values
        // are copied out.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars_FormEditView);
        label = a.getString(0);
        function = a.getString(1);
        hint = a.getString(3);
        unit = a.getString(2);
        a.recycle();
    }

    private void init(Context context) {
        inflate(context, R.layout.mars__widget_form_edit, this);

        editText = (EditText) findViewById(R.id.function);
        // The hint is applied only when there is no initial text but a hint exists. Otherwise the
        // initial text is set, and a null value shows empty text.
        if (StringUtils.isEmpty(function) && StringUtils.isNotEmpty(hint)) {
            editText.setHint(hint);
        } else {
            editText.setText(function);
        }

        TextView labelView = (TextView) findViewById(R.id.label);
        labelView.setText(label);

        // Without a unit attribute, the unit view keeps whatever text the layout gives it.
        if (StringUtils.isNotEmpty(unit)) {
            TextView unitView = (TextView) findViewById(R.id.unit);
            unitView.setText(unit);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Null watchers are ignored instead of being passed to the EditText.
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    public View getFunctionView() {
        return editText;
    }

    public void setFunctionViewText(CharSequence text) {
        editText.setText(text);
    }

    public String getFunctionViewText() {
        return TextViewUtils.getTextString(editText);
    }
}
