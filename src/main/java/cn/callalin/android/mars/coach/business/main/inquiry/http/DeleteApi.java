/*
 * Deletes an inquiry by POSTing its id as the single form field baomingId, to one endpoint for
 * paid inquiries and to another for the rest. Both methods catch every exception and return false,
 * so callers cannot tell a failed request from a refused deletion.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除询价列表类
 */
public class DeleteApi extends MarsBaseApi {
    private static final String DELETE_PAID_INQUIRY = "/api/open/v3/admin/user-baoming/delete-paid.htm";
    private static final String DELETE_INQUIRY = "/api/open/v3/admin/user-baoming/delete.htm";

    /**
     * 删除已支付询价
     * @param baomingId 询价id
     * @return TRUE：请求成功  FALSE：请求失败
     */
    public boolean deletePaid(long baomingId) {
        // The id is sent as its decimal string, so 123 becomes "123".
        List<NameValuePair> nameValuePairs = new ArrayList<>(1);
        nameValuePairs.add(new NameValuePair("baomingId", baomingId + ""));
        try {
            ApiResponse response = httpPost(DELETE_PAID_INQUIRY, nameValuePairs);
            // Success needs a non-null response whose getData(false) is true; anything else,
            // including a thrown exception, ends in false.
            if (response != null && response.getData(false)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除询价
     * @param baomingId 询价id
     * @return TRUE：请求成功  FALSE：请求失败
     */
    public boolean delete(long baomingId) {
        List<NameValuePair> nameValuePairs = new ArrayList<>(1);
        nameValuePairs.add(new NameValuePair("baomingId", baomingId + ""));
        try {
            ApiResponse response = httpPost(DELETE_INQUIRY, nameValuePairs);
            // Same check as deletePaid; the two methods differ only in endpoint.
            if (response != null && response.getData(false)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
