/*
 * Finds the title and input views inside the given parent on every call instead of caching them,
 * and returns the parent itself as the root.
 */
package report.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topic.report.view.ReportItemsFormView;

public class ReportItemsFormHolder extends ReportFormHolder {

    public final ReportItemsFormView reportItemsFormView;
    public final View parent;


    public ReportItemsFormHolder(ReportItemsFormView reportItemsFormView, View parent) {
        this.reportItemsFormView = reportItemsFormView;
        this.parent = parent;
    }

    /**
     * Each call repeats findViewById, so it returns null if the parent has no view with that id.
     */
    @Override
    public EditText getInputView() {
        return (EditText) parent.findViewById(R.id.editText);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) parent.findViewById(R.id.title);
    }

    @Override
    public View getRootView(){
        return parent;
    }
}
