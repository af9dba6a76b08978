package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.callalin.android.mars.R;

/**
 * A form field that checks its own text: testValidity() fails on an empty text (unless the layout
 * sets emptyAllowed) or on one that doesn't match the layout's customRegexp, and shows the
 * matching error on the field.
 */
public class MarsFormEditText extends AppCompatEditText {
    private boolean emptyAllowed;
    private String customRegexp;
    private String emptyErrorString;
    private String testErrorString;

    public MarsFormEditText(Context context) {
        this(context, null);
    }

    public MarsFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MarsFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarsFormEditText);
        emptyAllowed = a.getBoolean(R.styleable.MarsFormEditText_emptyAllowed, false);
        customRegexp = a.getString(R.styleable.MarsFormEditText_customRegexp);
        emptyErrorString = a.getString(R.styleable.MarsFormEditText_emptyErrorString);
        testErrorString = a.getString(R.styleable.MarsFormEditText_testErrorString);
        a.recycle();
    }

    public boolean testValidity() {
        String text = getText() == null ? "" : getText().toString().trim();
        if (text.isEmpty()) {
            if (emptyAllowed) {
                return true;
            }
            return fail(emptyErrorString != null ? emptyErrorString : "不能为空");
        }
        if (!TextUtils.isEmpty(customRegexp) && !text.matches(customRegexp)) {
            return fail(testErrorString != null ? testErrorString : "格式不正确");
        }
        return true;
    }

    private boolean fail(String error) {
        setError(error);
        requestFocus();
        return false;
    }
}
