package cn.callalin.android.mars.uicore.validator;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

/**
 * 固定电话：区号加 7 到 8 位号码，例如 010-12345678。
 */
public class TelephoneValidator extends Validator {
    public TelephoneValidator() {
        super("请输入正确的电话号码");
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().trim().matches("0\\d{2,3}-?\\d{7,8}");
    }
}
