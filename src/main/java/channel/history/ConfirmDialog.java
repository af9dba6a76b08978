/*
 * Shows a yes/no alert with the given message. The positive button runs the runnable through
 * ConfirmClickListener, the negative button only closes, and canceling the dialog goes to a
 * listener that does nothing. All three arguments must be non-null, or checkNotNullParameter
 * throws.
 */
package channel.history;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog {
	public static final void showConfirmDialog(@NotNull Context context, @NotNull String message, @NotNull Runnable runnable) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(message, "message");
		Intrinsics.checkNotNullParameter(runnable, "runnable");
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", new ConfirmClickListener(runnable)).setNegativeButton("取消", null).setOnCancelListener(DismissCancelListener.INSTANCE).create().show();
	}
}
