/*
 * Dialog button listener that runs the wrapped task on click, no matter which button it is
 * attached to; a null task is skipped.
 */
package channel.history;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
	public final Runnable runnable;

	public ConfirmClickListener(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Runnable task = this.runnable;
		if (task != null) {
			task.run();
		}
	}
}
