/*
 * DialogFragment base that can also run as a plain embedded fragment, and that drops show calls it
 * could not commit. Its properties default to null.
 */
package video.base;

import page.PropertiesProvider;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.Map;

public abstract class BaseDialogFragment extends DialogFragment
        implements PropertiesProvider {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 没有Dialog时不以对话框方式显示
        if (getDialog() == null) {
            // Must happen before super, or the base class would try to put the content view into a
            // dialog that was never created.
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 显示DialogFragment.
     *
     * @param manager 管理类
     * @param tag     标签
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing after state has been saved throws IllegalStateException, so the call is
        // dropped instead.
        if (manager == null || manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }
}
