/*
 * Lets a click on any view toggle a checkbox by flipping its checked state. setChecked then fires
 * the box's OnCheckedChangeListener, if one is set, whenever the state changes.
 */
package app.maintenance;

import android.view.View;
import android.widget.CheckBox;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCalculatorActivity;

public class CheckBoxToggleListener implements View.OnClickListener {

    public final MaintenanceCalculatorActivity activity;
    public final CheckBox checkBox;

    public CheckBoxToggleListener(MaintenanceCalculatorActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
