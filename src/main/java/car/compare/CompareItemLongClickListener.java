/*
 * Long-press handler for compare rows in normal mode. It asks for confirmation in an AlertDialog.
 * The confirm button hands off to DeleteConfirmListener, which reads this listener's adapter, item
 * and car. Cancel only dismisses the dialog.
 */
package car.compare;

import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

public class CompareItemLongClickListener implements View.OnLongClickListener {

    public final CompareAdapter adapter;
    public final CarCompareEntity item;
    public final CarInfo carInfo;

    public CompareItemLongClickListener(CompareAdapter adapter, CarCompareEntity item, CarInfo carInfo) {
        this.adapter = adapter;
        this.item = item;
        this.carInfo = carInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(v.getContext())
                .setMessage("确定删除该条信息")
                .setPositiveButton("确定", new DeleteConfirmListener(this))
                .setNegativeButton("取消", null).show();
        // Returning true consumes the long press, so the row's ordinary click does not also fire.
        return true;
    }
}
