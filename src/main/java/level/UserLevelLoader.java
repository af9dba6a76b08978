package level;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.saturn.owners.model.response.UserLevelResponse;
import request.UserLevelRequestBuilder;

/**
 * Loads the signed-in user's community level (type 1) and keeps the last one loaded; blocking.
 */
public class UserLevelLoader {
    public static UserLevelData lastLevelData;

    public UserLevelData getUserLevelData() throws Exception {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        UserLevelResponse response = (UserLevelResponse) new UserLevelRequestBuilder(user.getCallalinId()).setType(1).build().execute();
        lastLevelData = response.getData();
        return lastLevelData;
    }
}
