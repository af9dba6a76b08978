package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * Whose community profile to show; with no user id, the signed-in user's own.
 */
public class ShowUserProfileConfig implements Serializable {
    public String userId;
    // whether the profile page closes itself once the user signs out there
    private boolean finishAfterLogout;

    public boolean isFinishAfterLogout() {
        return finishAfterLogout;
    }

    public void setFinishAfterLogout(boolean finishAfterLogout) {
        this.finishAfterLogout = finishAfterLogout;
    }
}
