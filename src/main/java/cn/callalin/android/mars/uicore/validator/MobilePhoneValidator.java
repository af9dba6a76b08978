package cn.callalin.android.mars.uicore.validator;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

/**
 * 手机号：1 开头的 11 位数字。
 */
public class MobilePhoneValidator extends Validator {
    public MobilePhoneValidator() {
        super("请输入正确的手机号码");
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().trim().matches("1\\d{10}");
    }
}
