/*
 * Builds the form for a training field and posts it to the shared create-or-update endpoint,
 * either without an id to create one or with the Builder's id to update one. A Builder collects
 * fields through chained setters and turns a list of picture URLs into one JSON string held in
 * imageList. build() then hands that same Builder to a new API instance. createTrainField and
 * updateTrainField send the same eight parameters in the same order, and only the update adds id.
 * Which of the two is called is left to the caller.
 */
package cn.callalin.android.mars.school.business.me.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainFieldDetailApi extends MarsBaseApi {

    public static final String CREATE_OR_UPDATE_PATH = "/api/open/jiaxiao/admin/train-field/create-or-update.htm";
    /**
     * Holds the Builder passed in by build(); when this is null, both request methods return false
     * without sending anything.
     */
    public Builder builder;

    public static class Builder {
        public String logo;
        public String name;
        public String address;
        public String introduction;
        public double latitude;
        public double longitude;
        public String imageList;
        public String subjects;
        /**
         * Read only by updateTrainField, and it stays 0 unless setId is called.
         */
        public long id;

        public TrainFieldDetailApi build() {

            TrainFieldDetailApi api = new TrainFieldDetailApi();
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

        /**
         * Each URL becomes one PicModel, in list order, and JsonUtils serializes that list into
         * the string later sent as imageList. An empty list still yields the serialized form of an
         * empty list, while a null list throws a NullPointerException in the loop. Calling this
         * again replaces the earlier string.
         */
        public Builder setImageList(List<String> picList) {
            List<PicModel> picModelList = new ArrayList<>();
            for (String pic : picList) {
                picModelList.add(new PicModel(pic));
            }
            this.imageList = JsonUtils.getInstance().toJson(picModelList);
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

        public Builder setSubjects(String subjects) {
            this.subjects = subjects;
            return this;
        }
    }

    /**
     * Gives each picture URL a url property when the list is turned into JSON; because it is
     * private, only this class creates it.
     */
    private static class PicModel implements Serializable {
        public String url;

        public PicModel(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public PicModel setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * No id is sent, so the endpoint receives this as a create; doubles go out through
     * String.valueOf, so 120.0 becomes "120.0", and unset strings are passed as null.
     */
    public boolean createTrainField() throws InternalException, ApiException, HttpException {
        if (builder == null) {
            Logger.d(TrainFieldDetailApi.class.getName(), "builder不能为空");
            return false;
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("logo", builder.logo));
        params.add(new NameValuePair("name", builder.name));
        params.add(new NameValuePair("address", builder.address));
        params.add(new NameValuePair("introduction", builder.introduction));
        params.add(new NameValuePair("latitude", String.valueOf(builder.latitude)));
        params.add(new NameValuePair("longitude", String.valueOf(builder.longitude)));
        params.add(new NameValuePair("imageList", builder.imageList));
        params.add(new NameValuePair("subjects", builder.subjects));
        return httpPost(CREATE_OR_UPDATE_PATH, params).isSuccess();
    }

    public boolean updateTrainField() throws InternalException, ApiException, HttpException {
        if (builder == null) {
            Logger.d(TrainFieldDetailApi.class.getName(), "builder不能为空");
            return false;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("logo", builder.logo));
        params.add(new NameValuePair("name", builder.name));
        params.add(new NameValuePair("address", builder.address));
        params.add(new NameValuePair("introduction", builder.introduction));
        params.add(new NameValuePair("latitude", String.valueOf(builder.latitude)));
        params.add(new NameValuePair("longitude", String.valueOf(builder.longitude)));
        params.add(new NameValuePair("imageList", builder.imageList));
        params.add(new NameValuePair("subjects", builder.subjects));
        // The id is sent as whatever the Builder holds, so 57 becomes "57", and an id that was
        // never set goes out as "0".
        params.add(new NameValuePair("id", String.valueOf(builder.id)));
        return httpPost(CREATE_OR_UPDATE_PATH, params).isSuccess();
    }
}
