/*
 * Shared do-nothing cancel listener; ConfirmDialog uses INSTANCE so that canceling runs no task.
 */
package channel.history;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
	public static final DismissCancelListener INSTANCE = new DismissCancelListener();

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
