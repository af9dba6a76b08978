/*
 * Click handler that empties the EditText it was built with by setting its text to an empty
 * string.
 */
package app.saturn;

import android.view.View;
import android.widget.EditText;

public final class ClearTextListener implements View.OnClickListener {
    public final EditText idInput;

    public ClearTextListener(EditText idInput) {
        this.idInput = idInput;
    }

    @Override
    public void onClick(View v) {
        idInput.setText("");
    }
}
