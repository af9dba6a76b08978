package invite;

import android.view.KeyEvent;
import android.view.View;

import cn.callalin.android.saturn.owners.invite.InviteAnswerActivity;

/**
 * The search key of the keyboard: lists the users whose name holds the word in the box.
 */
public class InviteSearchKeyListener implements View.OnKeyListener {
    public final InviteAnswerActivity activity;

    public InviteSearchKeyListener(InviteAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        InviteAnswerFragment fragment = InviteAnswerActivity.getFragment(activity);
        fragment.searchKeyword = InviteAnswerActivity.getSearchEdit(activity).getText().toString().trim();
        fragment.refreshList();
        return true;
    }
}
