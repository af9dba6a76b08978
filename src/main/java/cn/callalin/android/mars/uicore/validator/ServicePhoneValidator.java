package cn.callalin.android.mars.uicore.validator;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

/**
 * 服务电话：400 或 800 开头的 10 位号码，例如 400-123-4567。
 */
public class ServicePhoneValidator extends Validator {
    public ServicePhoneValidator() {
        super("请输入正确的电话号码");
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().trim().matches("[48]00-?\\d{3}-?\\d{4}");
    }
}
