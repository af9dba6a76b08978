/*
 * Wraps the message-template endpoints for deleting, listing, creating and updating templates.
 * Creating and updating share one endpoint and differ in the parameters sent. Each call runs a
 * synchronous request through MarsBaseApi and reports failure through the declared exceptions or
 * the returned success flag.
 */
package cn.callalin.android.mars.coach.business.tools.student.http;

import util.NameValuePair;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.MessageTemplateItemModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息模板
 */
public class MessageTemplateApi extends MarsBaseApi {

    public static final String DELETE_URL = "/api/open/v3/admin/coach-text-message/delete.htm";
    public static final String LIST_URL = "/api/open/v3/admin/coach-text-message/list.htm";
    public static final String UPDATE_OR_CREATE_URL = "/api/open/v3/admin/coach-text-message/update-or-create.htm";

    public boolean deleteTemplate(long templateId)
            throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(DELETE_URL).buildUpon();
        builder.appendQueryParameter("id", String.valueOf(templateId));
        // Sends the id as a query parameter on a GET and returns the response's success flag.
        return httpGet(builder.toString()).isSuccess();
    }

    public List<MessageTemplateItemModel> getTemplateList()
            throws InternalException, ApiException, HttpException {
        // Parses the response data as a JSON array of templates.
        return httpGet(LIST_URL).getDataArray(MessageTemplateItemModel.class);
    }

    public MessageTemplateItemModel createTemplate(MessageTemplateItemModel model)
            throws InternalException, ApiException, HttpException {
        // Unlike updateTemplate, no id is sent. defaultTemplate is always sent as false whatever
        // the model holds, and the created template is parsed from the response.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("coachId", String.valueOf(model.getCoachId())));
        params.add(new NameValuePair("title", model.getTitle()));
        params.add(new NameValuePair("content", model.getContent()));
        params.add(new NameValuePair("defaultTemplate", "false"));
        return httpPost(UPDATE_OR_CREATE_URL, params).getData(MessageTemplateItemModel.class);
    }

    public boolean updateTemplate(MessageTemplateItemModel model)
            throws InternalException, ApiException, HttpException {

        List<NameValuePair> params = new ArrayList<>();

        // Returns false without any request when MarsUserManager has no current user;
        // createTemplate has no such check.
        if (MarsUserManager.getInstance().getMarsUser() == null) {
            return false;
        }
        params.add(new NameValuePair("id", String.valueOf(model.getId())));
        params.add(new NameValuePair("coachId", String.valueOf(model.getCoachId())));
        params.add(new NameValuePair("title", model.getTitle()));
        params.add(new NameValuePair("content", model.getContent()));
        // Here the model's own default flag is sent, so an update can change it.
        params.add(new NameValuePair("defaultTemplate", String.valueOf(model.isDefaultTemplate())));
        return httpPost(UPDATE_OR_CREATE_URL, params).isSuccess();
    }
}
