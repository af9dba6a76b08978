/*
 * Holds one row of the student inquiry list: a row type tag plus an optional header model and
 * offer. Each setter returns this, so a row can be built in one chained expression. Java
 * serialization of a row also serializes the header and offer, so both must be Serializable when
 * set, or NotSerializableException is thrown.
 */
package cn.callalin.android.mars.school.business.main.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class StudentInquiryListItemModel implements BaseModel, Serializable {

    private StudentInquiryListType type;
    private CommonPageHeaderDataModel header;
    private OfferInfo offerInfo;

    public StudentInquiryListType getType() {
        return type;
    }

    public StudentInquiryListItemModel setType(StudentInquiryListType type) {
        this.type = type;
        return this;
    }

    public CommonPageHeaderDataModel getHeader() {
        return header;
    }

    public StudentInquiryListItemModel setHeader(CommonPageHeaderDataModel header) {
        this.header = header;
        return this;
    }

    public OfferInfo getOfferInfo() {
        return offerInfo;
    }

    public StudentInquiryListItemModel setOfferInfo(OfferInfo offerInfo) {
        this.offerInfo = offerInfo;
        return this;
    }

    /**
     * Nothing in this class ties a row kind to which fields are filled, so callers must set the
     * fields to match the kind.
     */
    public static enum StudentInquiryListType {
        HEADER, ITEM, NO_DATA
    }
}
