/*
 * Loads and saves a coach's offer-price template through ApiExecutor, each in its own context.
 * loadData fetches the template with UserOfferViewOfferTemplateApi and shows it, or reports a load
 * error. updateOfferPrice copies price, pick-up type, note, course time and the auto-offer flag
 * into UserOfferUpdateOfferTemplateApi for one offer id. Loading and saving report to different UI
 * callbacks, and each callback is skipped while the OfferPriceTemplateUI is finishing.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.api.UserOfferUpdateOfferTemplateApi;
import cn.callalin.android.mars.api.UserOfferViewOfferTemplateApi;
import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.OfferPriceTemplateManager;
import cn.callalin.android.mars.uiinterface.OfferPriceTemplateUI;

public class OfferPriceTemplateManagerImpl implements OfferPriceTemplateManager {
    /**
     * Assigned once in the constructor and read by both contexts.
     */
    private OfferPriceTemplateUI offerPriceTemplateUI = null;

    public OfferPriceTemplateManagerImpl(OfferPriceTemplateUI offerPriceTemplateUI) {
        this.offerPriceTemplateUI = offerPriceTemplateUI;
    }

    @Override
    public void loadData() {
        // Takes no arguments; the view API call is built without any setters.
        ApiExecutor.execute(new OfferPriceTemplateContext(this));
    }

    @Override
    public void updateOfferPrice(long offerId, OfferTemplateInfo data) {
        // The offer id picks the target, and data supplies every other field sent.
        ApiExecutor.execute(new OfferPriceContext(this, offerId, data));
    }

    private static class OfferPriceContext extends MarsBaseApiContext<OfferPriceTemplateManagerImpl, Boolean> {
        /**
         * Kept apart from offerTemplateInfo because the template object itself does not supply the
         * id.
         */
        private long offerId;
        private OfferTemplateInfo offerTemplateInfo;

        public OfferPriceContext(OfferPriceTemplateManagerImpl manager, long offerId, OfferTemplateInfo data) {
            super(manager);
            this.offerId = offerId;
            this.offerTemplateInfo = data;
        }

        @Override
        public Boolean request() throws Exception {
            UserOfferUpdateOfferTemplateApi api = new UserOfferUpdateOfferTemplateApi();
            api.setOfferId(offerId);
            // Five template fields are copied one by one, and any field not copied here is not
            // sent.
            api.setPrice(offerTemplateInfo.getPrice());
            api.setPickUpType(offerTemplateInfo.getPickUpType());
            api.setNote(offerTemplateInfo.getNote());
            api.setCourseTime(offerTemplateInfo.getCourseTime());
            api.setAutoOffer(offerTemplateInfo.isAutoOffer());
            // The returned Boolean is not checked by onApiSuccess, so a false result still reaches
            // onTemplateSaved.
            return api.request();
        }

        @Override
        public void onApiSuccess(Boolean ret) {
            OfferPriceTemplateManagerImpl impl = get();
            if (!impl.offerPriceTemplateUI.isFinishing()) {
                impl.offerPriceTemplateUI.onTemplateSaved();
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            OfferPriceTemplateManagerImpl impl = get();
            if (!impl.offerPriceTemplateUI.isFinishing()) {
                // Save failures use their own error callback, separate from load failures.
                impl.offerPriceTemplateUI.onTemplateSaveError(exception);
            }
        }
    }

    /**
     * Raw context: request returns Object, and onApiSuccess casts it to OfferTemplateInfo.
     */
    private static class OfferPriceTemplateContext extends MarsBaseApiContext {
        public OfferPriceTemplateContext(OfferPriceTemplateManagerImpl offerPriceTemplateManager) {
            super(offerPriceTemplateManager);
        }

        /**
         * A new view API is built on every load, so repeated loads share no state.
         */
        public OfferTemplateInfo fetchTemplate() throws Exception {
            UserOfferViewOfferTemplateApi userOfferViewOfferTemplateApi = new UserOfferViewOfferTemplateApi();
            return userOfferViewOfferTemplateApi.viewOfferTemplate();
        }

        public void deliverTemplate(OfferTemplateInfo offerTemplateInfo) {
            // Cast needed because the raw base type gives get() no manager type.
            OfferPriceTemplateManagerImpl offerPriceTemplateManagerImpl = (OfferPriceTemplateManagerImpl) get();
            if (!offerPriceTemplateManagerImpl.offerPriceTemplateUI.isFinishing()) {
                offerPriceTemplateManagerImpl.offerPriceTemplateUI.showOfferTemplate(offerTemplateInfo);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            OfferPriceTemplateManagerImpl offerPriceTemplateManagerImpl = (OfferPriceTemplateManagerImpl) get();
            if (!offerPriceTemplateManagerImpl.offerPriceTemplateUI.isFinishing()) {
                // A load failure goes to onTemplateLoadError, not to showOfferTemplate with null.
                offerPriceTemplateManagerImpl.offerPriceTemplateUI.onTemplateLoadError(e);
            }
        }

        @Override
        public Object request() throws Exception {
            return fetchTemplate();
        }

        @Override
        public void onApiSuccess(Object o) {
            // Relies on request returning fetchTemplate's OfferTemplateInfo.
            deliverTemplate((OfferTemplateInfo) o);
        }
    }
}
