/*
 * Confirm action for the long-press delete dialog. It uses the adapter, entity and car captured by
 * CompareItemLongClickListener.
 */
package car.compare;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final CompareItemLongClickListener listener;

    public DeleteConfirmListener(CompareItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletes the stored row by entity id, which triggers CompareManager's observer
        // notification. The car id is then dropped from both selection sets so a deleted car is no
        // longer counted as selected.
        CompareManager.getInstance().remove(listener.item.getId());
        CompareAdapter.getSelectedIds(listener.adapter).remove(listener.carInfo.getId());
        CompareAdapter.getEditSelectedIds(listener.adapter).remove(listener.carInfo.getId());
    }
}
