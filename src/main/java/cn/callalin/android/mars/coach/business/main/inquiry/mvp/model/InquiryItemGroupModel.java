package cn.callalin.android.mars.coach.business.main.inquiry.mvp.model;

import java.util.List;

import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode;

/**
 * A group heading of the my-inquiry list: its title, the items it folds (count of them) and where
 * it starts in the list; expanding inserts its items after it.
 */
public class InquiryItemGroupModel implements BaseInquiryItemMode {
    public String title;
    public int count;
    public int startPosition;
    public boolean expand;
    public List<BaseInquiryItemMode> groupList;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public void setItemType(ItemType itemType) {
    }

    @Override
    public ItemType getItemType() {
        return ItemType.GROUP;
    }
}
