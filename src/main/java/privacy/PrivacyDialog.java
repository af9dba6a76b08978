package privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 首次启动时的隐私政策弹窗：必须选择同意或不同意，不能取消
 */
public class PrivacyDialog extends DialogFragment {

    public interface Listener {
        void onAgree();

        void onDisagree();
    }

    private Listener listener;

    public static void show(FragmentManager fragmentManager, Listener listener) {
        // A dialog restored with its recreated screen reports to that screen's listener
        PrivacyDialog restored = (PrivacyDialog) fragmentManager.findFragmentByTag("privacy");
        if (restored != null) {
            restored.listener = listener;
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.listener = listener;
        dialog.setCancelable(false);
        dialog.show(fragmentManager, "privacy");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("隐私政策")
                .setMessage("我们会按照隐私政策收集和使用您的信息，用于提供教练服务。请阅读并同意后继续使用。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAgree();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDisagree();
                        }
                    }
                })
                .create();
    }
}
