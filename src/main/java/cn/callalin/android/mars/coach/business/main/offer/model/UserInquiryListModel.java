/*
 * Wraps an inquiry list reply that inherits from BaseErrorModel. The entries sit one level down,
 * under data.itemList, as OfferInfo objects. Both levels are Serializable, so the whole reply can
 * be stored or passed as one object.
 */
package cn.callalin.android.mars.coach.business.main.offer.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class UserInquiryListModel extends BaseErrorModel implements Serializable{
    private UserInquiryListData data;

    public UserInquiryListData getData() {
        return data;
    }

    public void setData(UserInquiryListData data) {
        this.data = data;
    }

    public static class UserInquiryListData implements Serializable{
        private List<OfferInfo> itemList;

        public List<OfferInfo> getItemList() {
            return itemList;
        }

        public void setItemList(List<OfferInfo> itemList) {
            this.itemList = itemList;
        }
    }
}
