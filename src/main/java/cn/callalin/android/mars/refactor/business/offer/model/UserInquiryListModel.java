/*
 * Parsed reply of the city inquiry list request. The OfferInfo list sits one level down, so
 * callers read getData().getItemList(), and a null data would throw on that call.
 */
package cn.callalin.android.mars.refactor.business.offer.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class UserInquiryListModel extends BaseErrorModel implements Serializable {

    private UserInquiryListData data;

    public UserInquiryListData getData() {
        return data;
    }

    public void setData(UserInquiryListData data) {
        this.data = data;
    }

    public static class UserInquiryListData implements Serializable {
        /**
         * No default, so it stays null until setItemList is called.
         */
        private List<OfferInfo> itemList;

        public List<OfferInfo> getItemList() {
            return itemList;
        }

        public void setItemList(List<OfferInfo> itemList) {
            this.itemList = itemList;
        }

    }

}
