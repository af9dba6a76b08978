package request;

import api.ApiBaseRequest;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.saturn.owners.model.response.UserLevelResponse;

import java.util.List;

/**
 * Builds the community API's request for a user's level of a type; execute blocks.
 */
public class UserLevelRequestBuilder {
    public final String userId;
    public int type;

    public UserLevelRequestBuilder(String userId) {
        this.userId = userId;
    }

    public UserLevelRequestBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public UserLevelRequest build() {
        return new UserLevelRequest(userId, type);
    }

    public static class UserLevelRequest extends ApiBaseRequest {
        public final String userId;
        public final int type;

        public UserLevelRequest(String userId, int type) {
            this.userId = userId;
            this.type = type;
        }

        public Object execute() throws InternalException, ApiException, HttpException {
            UserLevelResponse response = new UserLevelResponse();
            response.setData(httpGetData("/api/open/user-level/view.htm?userId=" + userId + "&type=" + type, UserLevelData.class));
            return response;
        }

        /** What each level brings, one line a level. */
        public List<String> getPrivileges() throws InternalException, ApiException, HttpException {
            return httpGetDataList("/api/open/user-level/privilege-list.htm", String.class);
        }
    }
}
