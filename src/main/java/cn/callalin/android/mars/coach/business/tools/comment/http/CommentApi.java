package cn.callalin.android.mars.coach.business.tools.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentData;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * The comment server's list of a user's comments; a user's role tells the place they are under.
 */
public class CommentApi extends MarsBaseApi {

    public static String placeTokenFor(UserRole role) {
        return role == UserRole.SCHOOL || role == UserRole.JIAXIAO
                ? ConfigPlaceToken.drivingSchoolPlaceToken : ConfigPlaceToken.coachPlaceToken;
    }

    public CommentData listComments(UserRole role, String topicId, int cursor, int limit)
            throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/dianping/list.htm").buildUpon();
        builder.appendQueryParameter("placeToken", placeTokenFor(role));
        builder.appendQueryParameter("topic", topicId);
        builder.appendQueryParameter("cursor", String.valueOf(cursor));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        return httpGetData(builder.toString(), CommentData.class);
    }
}
