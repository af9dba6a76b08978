package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.validator.MarsDefaultEditTextValidator;

import com.andreabaccega.formedittextvalidator.Validator;

/**
 * A form field that checks its own text against its validator: the layout's emptyAllowed,
 * customRegexp and error strings, and any rule added in code.
 */
public class MarsFormEditText extends AppCompatEditText {
    private final MarsDefaultEditTextValidator editTextValidator;

    public MarsFormEditText(Context context) {
        this(context, null);
    }

    public MarsFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MarsFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarsFormEditText);
        editTextValidator = new MarsDefaultEditTextValidator(
                a.getBoolean(R.styleable.MarsFormEditText_emptyAllowed, false),
                a.getString(R.styleable.MarsFormEditText_customRegexp),
                a.getString(R.styleable.MarsFormEditText_emptyErrorString),
                a.getString(R.styleable.MarsFormEditText_testErrorString));
        a.recycle();
    }

    public MarsDefaultEditTextValidator getEditTextValidator() {
        return editTextValidator;
    }

    public void addValidator(Validator validator) {
        editTextValidator.addValidator(validator);
    }

    public boolean testValidity() {
        return editTextValidator.testValidity(this);
    }
}
