/*
 * Sends an exam field's form data as one POST to a single create-or-update endpoint and reports
 * whether the response was marked successful. Callers fill a Builder through its chained setters
 * and call build() to get an API object that holds that Builder. They then call
 * createOrUpdateExamField, which turns each Builder field into a string parameter. Whether an id
 * parameter is present is what separates an update from a create, and it is added only for a
 * positive id.
 */
package cn.callalin.android.mars.school.business.me.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class CreateExamFieldApi extends MarsBaseApi {
    public static final String CREATE_OR_UPDATE_PATH = "/api/open/jiaxiao/admin/exam-field/create-or-update.htm";

    /**
     * Set only by Builder.build(), and it is that same Builder object rather than a copy, so
     * setter calls made after build() still change what the next request sends.
     */
    public Builder builder;

    public static class Builder {
        public String logo;
        public String name;
        public String address;
        public String introduction;
        public double latitude;
        public double longitude;
        public boolean own;
        public String subjects;
        public long id;

        public CreateExamFieldApi build() {

            CreateExamFieldApi api = new CreateExamFieldApi();
            api.builder = this;
            return api;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setIntroduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLogo(String logo) {
            this.logo = logo;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setOwn(boolean own) {
            this.own = own;
            return this;
        }

        public Builder setSubjects(String subjects) {
            this.subjects = subjects;
            return this;
        }
    }

    /**
     * Returns false without sending anything when no Builder is attached, for example on an
     * instance made with new instead of build(); otherwise it returns the success flag of the POST
     * response.
     */
    public boolean createOrUpdateExamField() throws InternalException, ApiException, HttpException {
        if (builder == null) {
            Logger.d(CreateExamFieldApi.class.getName(), "builder不能为空");
            return false;
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("logo", builder.logo));
        params.add(new NameValuePair("name", builder.name));
        params.add(new NameValuePair("address", builder.address));
        params.add(new NameValuePair("introduction", builder.introduction));
        // Primitive fields are always sent even if never set: an unset latitude goes out as "0.0"
        // and a latitude of 31.5 as "31.5", and an unset own goes out as "false"; string fields
        // that were never set are passed as null.
        params.add(new NameValuePair("latitude", String.valueOf(builder.latitude)));
        params.add(new NameValuePair("longitude", String.valueOf(builder.longitude)));
        params.add(new NameValuePair("own", String.valueOf(builder.own)));
        params.add(new NameValuePair("subjects", builder.subjects));
        // Only an existing field (positive id) is updated; otherwise a new one is created
        if (builder.id > 0) {
            params.add(new NameValuePair("id", String.valueOf(builder.id)));
        }
        return httpPost(CREATE_OR_UPDATE_PATH, params).isSuccess();
    }

}
