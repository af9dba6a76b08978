package handlers;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * Runs once the user is signed in: checks whether they may apply, then opens the apply page.
 */
public class RoleApplyCallback implements Runnable {
    public final int role;
    public final RoleApplyRequest request;

    public RoleApplyCallback(int role, RoleApplyRequest request) {
        this.role = role;
        this.request = request;
    }

    @Override
    public void run() {
        RoleApplyActivity.executeAsync(role, request);
    }
}
