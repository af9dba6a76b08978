/*
 * Loads one offer by id through ApiExecutor and turns it into two groups of label and value rows
 * for one of two screens. Each load method wraps this manager in a new API context: request()
 * fetches the offer, and the success or failure hook hands the result to the UI. The detail
 * constructor sets only offerPriceDetailUI and the state constructor sets only offerPriceStateUI,
 * so loadOfferDetail belongs with the first and loadOfferState with the second. Both contexts
 * build the same first group; the state version's second group adds course time and note rows.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.api.UserOfferViewOfferApi;
import cn.callalin.android.mars.api.pojo.UserOfferViewOfferInfo;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.OfferPriceDetailManager;
import cn.callalin.android.mars.manager.vo.Entity;
import cn.callalin.android.mars.uiinterface.OfferPriceDetailUI;
import cn.callalin.android.mars.uiinterface.OfferPriceStateUI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OfferPriceDetailManagerImpl implements OfferPriceDetailManager {

    /**
     * Set only by the detail constructor; the detail context's callbacks use it.
     */
    private OfferPriceDetailUI offerPriceDetailUI;
    /**
     * Set only by the state constructor; the state context's callbacks use it.
     */
    private OfferPriceStateUI offerPriceStateUI;

    public OfferPriceDetailManagerImpl(OfferPriceDetailUI offerPriceDetailUI) {
        this.offerPriceDetailUI = offerPriceDetailUI;
    }

    public OfferPriceDetailManagerImpl(OfferPriceStateUI offerPriceStateUI) {
        this.offerPriceStateUI = offerPriceStateUI;
    }

    /**
     * This returns immediately; the result reaches showOfferDetail or showDetailError later,
     * through the context's hooks.
     */
    @Override
    public void loadOfferDetail(long offerId) {
        ApiExecutor.execute(new UserOfferViewOfferApiContext(this, offerId));
    }

    @Override
    public void loadOfferState(long offerId) {
        ApiExecutor.execute(new OfferPriceSheetStateApiContext(this, offerId));
    }

    //获取询价单状态
    private static class OfferPriceSheetStateApiContext extends MarsBaseApiContext {

        /**
         * The offer id passed to the API in fetchOfferInfo.
         */
        private long offerId = 0;

        public OfferPriceSheetStateApiContext(OfferPriceDetailManagerImpl target, long offerId) {
            super(target);
            this.offerId = offerId;
        }

        @Override
        public Object request() throws Exception {
            return fetchOfferInfo();
        }

        @Override
        public void onApiSuccess(Object data) {
            dispatchOfferInfo((UserOfferViewOfferInfo) data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // When get() yields no target, the failure is dropped and no screen is told.
            OfferPriceDetailManagerImpl target = (OfferPriceDetailManagerImpl) get();
            if (target != null) {
                target.offerPriceStateUI.showStateError(exception);
            }
        }

        /**
         * For example, a price of 3000 gives "3000 元" and a course time of 7 gives "7 天内". Pick-up
         * type 0, 1 or 2 maps to coach pick-up, shuttle bus or travelling on your own; any other
         * value adds no pick-up row. A null offer time still adds its row with an empty value, so
         * that row is always present.
         */
        public void dispatchOfferInfo(UserOfferViewOfferInfo offerInfo) {
            OfferPriceDetailManagerImpl target = (OfferPriceDetailManagerImpl) get();
            if (target != null) {
                // Both the inquiry time and the offer time are shown in this year.month.day
                // hour:minute pattern.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                List<Entity> baseEntityList = new ArrayList<Entity>();
                baseEntityList.add(new Entity("驾照类型", offerInfo.getDriveLicenseType()));
                baseEntityList.add(new Entity("上车地点", offerInfo.getPickUpAddress()));
                baseEntityList.add(new Entity("询价时间", dateFormat.format(offerInfo.getCreateTime())));
                List<Entity> offerEntityList = new ArrayList<Entity>();
                offerEntityList.add(new Entity("学车费用", offerInfo.getPrice() + " 元"));
                offerEntityList.add(new Entity("上车时间", offerInfo.getCourseTime() + " 天内"));
                switch (offerInfo.getPickUpType()) {
                    case 0:
                        offerEntityList.add(new Entity("接送方式", "教练接送"));
                        break;
                    case 1:
                        offerEntityList.add(new Entity("接送方式", "班车接送"));
                        break;
                    case 2:
                        offerEntityList.add(new Entity("接送方式", "自行前往"));
                        break;
                }
                offerEntityList.add(new Entity("补充说明", offerInfo.getNote()));
                if (offerInfo.getOfferTime() != null) {
                    offerEntityList.add(new Entity("报价时间", dateFormat.format(offerInfo.getOfferTime())));
                } else {
                    offerEntityList.add(new Entity("报价时间", ""));
                }
                // The base group comes first and the offer group second; the screen shows groups
                // in this order.
                List<List<Entity>> entityList = new ArrayList<List<Entity>>();
                entityList.add(baseEntityList);
                entityList.add(offerEntityList);
                target.offerPriceStateUI.showOfferState(entityList, offerInfo);
            }
        }

        /**
         * Runs inside request(); any exception from viewOffer propagates out of request().
         */
        public UserOfferViewOfferInfo fetchOfferInfo() throws Exception {

            UserOfferViewOfferApi api = new UserOfferViewOfferApi();
            api.setOfferId(offerId);

            return api.viewOffer();
        }
    }

    //报价单详情
    private static class UserOfferViewOfferApiContext extends MarsBaseApiContext {

        /**
         * The offer id sent in fetchOfferInfo.
         */
        private long offerId = 0;

        public UserOfferViewOfferApiContext(OfferPriceDetailManagerImpl target, long offerId) {
            super(target);
            this.offerId = offerId;
        }

        @Override
        public Object request() throws Exception {
            return fetchOfferInfo();
        }

        @Override
        public void onApiSuccess(Object data) {
            dispatchOfferInfo((UserOfferViewOfferInfo) data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            OfferPriceDetailManagerImpl target = (OfferPriceDetailManagerImpl) get();
            if (target != null) {
                // Detail failures go to showDetailError; the activity closes on an ApiException
                // with code 19004 and otherwise just stops the spinner.
                target.offerPriceDetailUI.showDetailError(exception);
            }
        }

        /**
         * Builds the same base group as the state context, but the offer group holds only the
         * price, the pick-up type when it is 0, 1 or 2, and the offer time, which is empty when
         * the offer time is null.
         */
        public void dispatchOfferInfo(UserOfferViewOfferInfo offerInfo) {
            OfferPriceDetailManagerImpl target = (OfferPriceDetailManagerImpl) get();
            if (target != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                List<Entity> baseEntityList = new ArrayList<Entity>();
                baseEntityList.add(new Entity("驾照类型", offerInfo.getDriveLicenseType()));
                baseEntityList.add(new Entity("上车地点", offerInfo.getPickUpAddress()));
                baseEntityList.add(new Entity("询价时间", dateFormat.format(offerInfo.getCreateTime())));
                List<Entity> offerEntityList = new ArrayList<Entity>();
                offerEntityList.add(new Entity("学车费用", offerInfo.getPrice() + " 元"));
                switch (offerInfo.getPickUpType()) {
                    case 0:
                        offerEntityList.add(new Entity("接送方式", "教练接送"));
                        break;
                    case 1:
                        offerEntityList.add(new Entity("接送方式", "班车接送"));
                        break;
                    case 2:
                        offerEntityList.add(new Entity("接送方式", "自行前往"));
                        break;
                }
                if (offerInfo.getOfferTime() != null) {
                    offerEntityList.add(new Entity("报价时间", dateFormat.format(offerInfo.getOfferTime())));
                } else {
                    offerEntityList.add(new Entity("报价时间", ""));
                }
                List<List<Entity>> entityList = new ArrayList<List<Entity>>();
                entityList.add(baseEntityList);
                entityList.add(offerEntityList);
                // The activity expands every group it receives, so both groups appear open.
                target.offerPriceDetailUI.showOfferDetail(entityList, offerInfo);
            }
        }

        public UserOfferViewOfferInfo fetchOfferInfo() throws Exception {

            UserOfferViewOfferApi api = new UserOfferViewOfferApi();
            api.setOfferId(offerId);

            return api.viewOffer();
        }
    }
}
