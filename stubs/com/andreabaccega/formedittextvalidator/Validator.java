// Replacement for the form-validation library's (android-form-edittext) rule type, which no registry
// serves here: one rule a field's text must pass, with the message shown when it fails.
package com.andreabaccega.formedittextvalidator;

import android.widget.EditText;

public abstract class Validator {
    protected String errorMessage;

    public Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(EditText editText);

    public String getErrorMessage() {
        return errorMessage;
    }
}
