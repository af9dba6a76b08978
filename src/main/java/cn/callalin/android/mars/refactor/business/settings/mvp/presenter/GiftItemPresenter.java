/*
 * Renders one received-gift row. bind casts the model and renderGiftItem writes the avatar, time,
 * description and thanks state into the row view, then sets a click handler on the whole row. On
 * click, the handler picks one of two share pages by gift type and opens it with the gift id
 * appended. A null model leaves the row as it was.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.WebUtils;
import cn.callalin.android.mars.refactor.business.settings.model.GiftListModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftItemView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class GiftItemPresenter extends MvpPresenter {
    @Override
    public void bind(BaseModel model) {
        GiftListModel.GiftItemModel listModel = (GiftListModel.GiftItemModel) model;
        renderGiftItem(listModel);
    }

    public GiftItemPresenter(GiftItemView view) {
        super(view);
    }

    /**
     * model is final so the anonymous click listener can still read it when the row is tapped.
     */
    public void renderGiftItem(final GiftListModel.GiftItemModel model) {
        if (model != null) {
            ImageUtils.setAvatar(((GiftItemView) view).getAvatar(), model.getStudentAvatar());
            ((GiftItemView) view).getThanks().setVisibility(model.isReplied() ? View.INVISIBLE : View.VISIBLE);
            ((GiftItemView) view).getThanksAlready().setVisibility(model.isReplied() ? View.VISIBLE : View.INVISIBLE);
            ((GiftItemView) view).getTime().setText(DateUtils.formatTime(model.getCreateTime()));
            ((GiftItemView) view).getDesc().setText(model.getStudentName() + "送我一个" + model.getGiftTypeName());
            ((GiftItemView) view).setOnClickListener(new View.OnClickListener() {

                private static final String SHARE_URL_JLYQ =
                        "http://share.example/activity.example/jiaxiaozhijia-gift/detail.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-jlyq&id=";
                private static final String SHARE_URL_GIFT =
                        "http://share.example/activity.example/jiaxiaozhijia-gift/detail.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-gift&shareType=2&id=";

                @Override
                public void onClick(View v) {
                    LogHelper.logWithDefaultGroup("教练我的-我的礼物-答谢");
                    String url;
                    // Gift type 0 uses the first page; any other value, negative ones included,
                    // uses the second page, which also carries a share-type parameter. Example:
                    // type 0 and id 57 give the first base with 57 appended.
                    if (model.getGiftType() == 0) {
                        url = SHARE_URL_JLYQ + model.getId();
                    } else {
                        url = SHARE_URL_GIFT + model.getId();
                    }
                    // The URL is built at click time from the captured model, so it always matches
                    // the item bound when this listener was set.
                    WebUtils.open(v.getContext(), url);
                }
            });
        }
    }
}
