package cn.callalin.android.optimus.lib.views;

/**
 * A row the user can delete; whoever shows it hears of a confirmed delete through
 * {@link OnDeleteListener}.
 */
public interface DeletableView {

    interface OnDeleteListener {
        void onDelete();
    }
}
