/*
 * Submits a lead (ClueAddModel) through ClueSubmitService, optionally tied to a CarInfo, and keeps
 * a submitting flag that ClueSubmitCallback reads. Unlike the other presenters here, it calls
 * execute on the service result instead of subscribe and registers nothing with addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.detail.presenter.ClueSubmitCallback;

import service.ClueSubmitService;

import view.ClueSubmitView;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;

public class ClueSubmitPresenter extends BasePresenter<ClueSubmitView> {

    public ClueSubmitService service;
    /**
     * Written through setSubmitting; ClueSubmitCallback reads it through isSubmitting.
     */
    public boolean submitting = false;

    public ClueSubmitPresenter(ClueSubmitService service) {
        this.service = service;
    }

    /**
     * The method is static, so the callback reads the flag through the presenter passed in; a null
     * presenter throws NullPointerException.
     */
    public static boolean isSubmitting(ClueSubmitPresenter presenter) {
        return presenter.submitting;
    }

    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }

    public void submitClue(final ClueAddModel model) {
        // This behaves like submitClueWithCar with a null car, so ClueSubmitCallback receives null
        // for carInfo.
        submitClueWithCar(model, null);
    }

    public void submitClueWithCar(final ClueAddModel model, final CarInfo carInfo) {
        // Neither submit method reads submitting before sending.
        service.submit(model)
                .execute(new ClueSubmitCallback(this, carInfo));
    }
}
