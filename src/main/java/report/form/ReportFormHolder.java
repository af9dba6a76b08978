/*
 * Gives callers the title, input field and root view of a report form without depending on its
 * layout.
 */
package report.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class ReportFormHolder {

    public abstract TextView getTitleView();

    public abstract EditText getInputView();

    public abstract View getRootView();

}
