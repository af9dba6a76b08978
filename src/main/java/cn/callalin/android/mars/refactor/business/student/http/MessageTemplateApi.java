/*
 * Wraps the coach message-template endpoints for listing, creating, updating and deleting
 * templates through MarsBaseApi's httpGet and httpPost. Create and update post to the same
 * update-or-create path and differ in the parameters sent, while delete sends the id as a query
 * parameter on a GET. Every method lets the API, HTTP and internal exceptions from the base calls
 * propagate to the caller.
 */
package cn.callalin.android.mars.refactor.business.student.http;

import android.net.Uri;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.student.mvp.model.MessageTemplateItemModel;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;

import java.util.ArrayList;
import java.util.List;

public class MessageTemplateApi extends MarsBaseApi {

    private static final String DELETE_PATH = "/api/open/v3/admin/coach-text-message/delete.htm";
    private static final String UPDATE_OR_CREATE_PATH = "/api/open/v3/admin/coach-text-message/update-or-create.htm";
    private static final String LIST_PATH = "/api/open/v3/admin/coach-text-message/list.htm";


    /**
     * Parses the response data as an array of template models.
     */
    public List<MessageTemplateItemModel> listTemplates() throws InternalException, ApiException, HttpException {
        return httpGet(LIST_PATH).getDataArray(MessageTemplateItemModel.class);
    }

    /**
     * @return 被创建的短信模板
     */
    public MessageTemplateItemModel createTemplate(MessageTemplateItemModel messageTemplateItem)
            throws InternalException, ApiException, HttpException {
        // No id is sent here, unlike updateTemplate on the shared update-or-create path; the
        // created template is parsed from the response data.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("coachId", String.valueOf(messageTemplateItem.getCoachId())));
        params.add(new NameValuePair("title", messageTemplateItem.getTitle()));
        params.add(new NameValuePair("content", messageTemplateItem.getContent()));
        params.add(new NameValuePair("defaultTemplate", "false"));  // 不管是要添加哪一种信息模板，都不会是默认模板

        return httpPost(UPDATE_OR_CREATE_PATH, params).getData(MessageTemplateItemModel.class);
    }

    /**
     * @return 更新短信模板是否成功
     */
    public boolean updateTemplate(MessageTemplateItemModel messageTemplateItem) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // Posts only when MarsUserManager has a current user; otherwise no request is made and
        // false is returned.
        if (MarsUserManager.getInstance().getUser() != null) {
            params.add(new NameValuePair("id", String.valueOf(messageTemplateItem.getId())));
            params.add(new NameValuePair("coachId", String.valueOf(messageTemplateItem.getCoachId())));
            params.add(new NameValuePair("title", messageTemplateItem.getTitle()));
            params.add(new NameValuePair("content", messageTemplateItem.getContent()));
            // Unlike createTemplate, the template's own default flag is sent.
            params.add(new NameValuePair("defaultTemplate", String.valueOf(messageTemplateItem.isDefaultTemplate())));

            return httpPost(UPDATE_OR_CREATE_PATH, params).isSuccess();
        }

        return false;
    }

    /**
     * @param messageTemplateId 短信模板id
     */
    public boolean deleteTemplate(long messageTemplateId) throws InternalException, ApiException, HttpException {
        // Builds the relative path with the id as a query string, for example id 42 gives
        // delete.htm?id=42.
        Uri.Builder builder = Uri.parse(DELETE_PATH).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(messageTemplateId));
        return httpGet(builder.toString()).isSuccess();
    }
}
