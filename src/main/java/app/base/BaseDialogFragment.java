/*
 * Base dialog fragment that hands non-empty arguments to initArguments on creation, and refuses to
 * show when the manager is null, destroyed or has already saved its state.
 */
package app.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 有些参数从 bundle 里取
        Bundle data = getArguments();
        if (data != null && data.size() > 0) {
            initArguments(data);
        }
    }

    public abstract void initArguments(Bundle data);

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a fragment transaction after state is saved throws IllegalStateException in
        // Android; here the call just returns without showing.
        if (manager == null
                || manager.isDestroyed()
                || manager.isStateSaved()) {
            return;
        }
        // Any exception from show is printed and swallowed, so the dialog silently doesn't appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
