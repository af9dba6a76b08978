// Replacement for the form-validation library's (android-form-edittext) either-rule: the text passes
// when any one of the given rules accepts it.
package com.andreabaccega.formedittextvalidator;

import android.widget.EditText;

public class OrValidator extends Validator {
    private final Validator[] validators;

    public OrValidator(String message, Validator... validators) {
        super(message);
        this.validators = validators;
    }

    @Override
    public boolean isValid(EditText editText) {
        for (Validator validator : validators) {
            if (validator.isValid(editText)) {
                return true;
            }
        }
        return false;
    }
}
