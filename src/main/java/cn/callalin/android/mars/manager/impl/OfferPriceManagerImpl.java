/*
 * Loads the offer template and submits a priced offer for a screen behind OfferPriceUI, each
 * through an API context run by ApiExecutor. The template context sends its OfferTemplateInfo to
 * showOfferTemplate or showTemplateError. The submit context copies price, pick-up type, note and
 * course time from a template into the offer request, then reports onSubmitSuccess or
 * showSubmitError. Each of these callbacks first checks that the UI is not finishing.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.api.UserOfferOfferApi;
import cn.callalin.android.mars.api.UserOfferViewOfferTemplateApi;
import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.OfferPriceManager;
import cn.callalin.android.mars.uiinterface.OfferPriceUI;

public class OfferPriceManagerImpl implements OfferPriceManager {

    /**
     * The screen that receives every result; set once by the constructor.
     */
    private OfferPriceUI offerPriceUI = null;

    public OfferPriceManagerImpl(OfferPriceUI offerPriceUI) {
        this.offerPriceUI = offerPriceUI;
    }

    @Override
    public void loadData() {
        // Returns immediately; the template reaches showOfferTemplate later, or showTemplateError
        // on failure.
        ApiExecutor.execute(new OfferPriceTemplateContext(this));
    }

    @Override
    public void submitOffer(long offerId, OfferTemplateInfo offerTemplateInfo) {
        // The template's fields are read when request() runs, not here, so changes made to it
        // before then are what gets sent.
        ApiExecutor.execute(new OfferPriceContext(this, offerId, offerTemplateInfo));
    }

    private static class OfferPriceTemplateContext extends MarsBaseApiContext {

        public OfferPriceTemplateContext(OfferPriceManagerImpl target) {
            super(target);
        }

        @Override
        public Object request() throws Exception {
            return fetchTemplate();
        }

        @Override
        public void onApiSuccess(Object data) {
            dispatchTemplate((OfferTemplateInfo) data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            OfferPriceManagerImpl target = (OfferPriceManagerImpl) get();
            // A screen that is finishing gets no callback, so a late result is not delivered to a
            // closing page.
            if (!target.offerPriceUI.isFinishing()) {
                target.offerPriceUI.showTemplateError(exception);
            }
        }

        public void dispatchTemplate(OfferTemplateInfo templateInfo) {
            OfferPriceManagerImpl target = (OfferPriceManagerImpl) get();
            if (!target.offerPriceUI.isFinishing()) {
                target.offerPriceUI.showOfferTemplate(templateInfo);
            }
        }

        /**
         * Called from request(); any exception thrown by viewOfferTemplate propagates to the
         * caller.
         */
        public OfferTemplateInfo fetchTemplate() throws Exception {
            UserOfferViewOfferTemplateApi api = new UserOfferViewOfferTemplateApi();
            return api.viewOfferTemplate();
        }
    }

    /**
     * The type arguments let get() return the manager without a cast, and let request() return a
     * Boolean.
     */
    private static class OfferPriceContext extends MarsBaseApiContext<OfferPriceManagerImpl, Boolean> {

        private long offerId;
        private OfferTemplateInfo offerTemplate;

        public OfferPriceContext(OfferPriceManagerImpl target, long offerId, OfferTemplateInfo offerTemplateInfo) {
            super(target);
            this.offerId = offerId;
            this.offerTemplate = offerTemplateInfo;
        }

        @Override
        public Boolean request() throws Exception {
            // The offer request copies four fields from the template and sets them on the given
            // offer id; the API's result becomes the value passed to onApiSuccess.
            UserOfferOfferApi api = new UserOfferOfferApi();
            api.setOfferId(offerId);
            api.setPrice(offerTemplate.getPrice());
            api.setPickUpType(offerTemplate.getPickUpType());
            api.setNote(offerTemplate.getNote());
            api.setCourseTime(offerTemplate.getCourseTime());
            return api.request();
        }

        @Override
        public void onApiSuccess(Boolean success) {
            final OfferPriceManagerImpl target = get();
            // On a screen that is not finishing, the progress is dismissed, a JifenEvent with a
            // fixed name is sent, and only then is success reported.
            if (!target.offerPriceUI.isFinishing()) {
                target.offerPriceUI.dismissProgress();
                JifenEvent jifenEvent = new JifenEvent();
                jifenEvent.setEventName("jrgybj3c");
                JifenManager.getInstance().sendEvent(jifenEvent);
                target.offerPriceUI.onSubmitSuccess();

            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            final OfferPriceManagerImpl target = get();
            // This path does not call dismissProgress; showSubmitError receives the exception
            // alone.
            if (!target.offerPriceUI.isFinishing()) {
                target.offerPriceUI.showSubmitError(exception);
            }
        }
    }
}
