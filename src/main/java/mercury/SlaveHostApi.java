/*
 * Asks a fixed master host which slave host should serve messages.
 */
package mercury;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.message.api.data.SlaveInfo;

import cn.callalin.android.core.api.BaseApi;

public class SlaveHostApi extends BaseApi {
    public static String masterHost = "http://message-host.example";

    @Override
    public String getApiHost() {
        return masterHost;
    }

    @Override
    public String getSignKey() {
        return "";
    }

    /**
     * Returns the reply's data as SlaveInfo without checking success; MessageManager reads its
     * host and treats an empty one as no host.
     */
    public SlaveInfo getSlaveInfo() throws InternalException, ApiException, HttpException {
        String url = "/api/open/master/slave-host.htm";
        ApiResponse apiResponse = httpGet(url);
        return apiResponse.getData(SlaveInfo.class);
    }
}
