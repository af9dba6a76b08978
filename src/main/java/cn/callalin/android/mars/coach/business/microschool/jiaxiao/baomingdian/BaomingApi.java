/*
 * Wraps the recruit-site endpoints: two reads that fetch the current user's single site or its
 * list of sites, and three writes that delete, create or update a site by form post. The reads
 * catch the three exception types, print them and return null, so callers must treat null as
 * failure. The writes let those exceptions propagate and return the boolean taken from the
 * response data.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian;

import util.NameValuePair;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaomingApi extends MarsBaseApi {
    @Nullable
    public BaomingAddressModel getRecruitSite() {
        try {
            return httpGetData("/api/open/v3/admin/recruit-site/view-by-user.htm", BaomingAddressModel.class);
        } catch (InternalException | ApiException | HttpException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public List<BaomingAddressModel> getRecruitSites() {
        try {
            return httpGetDataList("/api/open/v3/admin/recruit-site/list-by-user.htm", BaomingAddressModel.class);
        } catch (InternalException | ApiException | HttpException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only the id as a form field; e.g. id 42 posts id=42.
     */
    public boolean deleteAddress(long id) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair("id", String.valueOf(id)));
        return httpPost("/api/open/v3/admin/recruit-site/delete.htm", paramList).getData(false);
    }

    public boolean createAddress(BaomingAddress address) throws InternalException, ApiException, HttpException {
        // convert turns the address into the post parameters; updateAddress uses the same
        // conversion, so create and update send the same fields.
        return httpPost("/api/open/v3/admin/recruit-site/create.htm", convert(address)).getData(false);
    }

    public boolean updateAddress(BaomingAddress address) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/v3/admin/recruit-site/update.htm", convert(address)).getData(false);
    }

    /**
     * Plain field holder for one site, Serializable so Java serialization can write it out.
     */
    public static class BaomingAddress implements Serializable {
        public long id;
        public String name;
        public String address;
        public double longitude;
        public double latitude;
        public String images;
    }
}
