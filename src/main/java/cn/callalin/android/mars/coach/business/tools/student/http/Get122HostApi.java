package cn.callalin.android.mars.coach.business.tools.student.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.io.Serializable;

/**
 * Asks the server for the 122 exam site's page, on which a coach fills in a student's 122 account.
 */
public class Get122HostApi extends MarsBaseApi {

    public Host122 requestHost() throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/v3/admin/student-real-exam-score/get-122-host.htm", Host122.class);
    }

    public static class Host122 implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
