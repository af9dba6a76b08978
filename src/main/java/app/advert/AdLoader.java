/*
 * Turns a JSON ad response into an Advert and hands the outcome to ToastUtils.post. As a Callable,
 * call() runs loadAd() and returns Unit.INSTANCE. loadAd builds an AdRequestContext from the
 * optional AdView, parses responseJson into an AdResponse and wraps it. It then posts an
 * EmptyAdNotifier when the ad list is empty, or runs AdProcessor and posts an AdCallbackNotifier
 * that invokes callback with the processed Advert. Both notifiers reach back into this loader
 * through their this$0 field.
 */
package app.advert;

import app.addata.AdDataListener;
import app.adprocess.AdProcessor;
import app.adrequest.AdRequestContext;
import app.adresponse.AdResponseWrapper;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.Advert;
import cn.callalin.android.sdk.priv.data.json.AdResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.concurrent.Callable;

public final class AdLoader<V> implements Callable {

    public final AdView adView;
    public final AdDataListener listener;
    public final Function1 callback;
    public final String responseJson;

    public final void loadAd() {
        Context context;
        // A null adView is allowed, and the request context then gets a null Context.
        AdView adView = this.adView;
        if (adView != null) {
            context = adView.getContext();
        } else {
            context = null;
        }
        AdDataListener dataListener = this.listener;
        AdOptions adOptions = new AdOptions.Builder(1).build();
        Intrinsics.checkExpressionValueIsNotNull(adOptions, "AdOptions.Builder(1).build()");
        AdRequestContext requestContext = new AdRequestContext(adView, context, dataListener, 0L, 1L, adOptions, 0, 0, false);
        JsonParser jsonParser = JsonParser.INSTANCE;
        String str = this.responseJson;
        // If parse returns null, execution reaches Intrinsics.throwNpe and a NullPointerException
        // is raised, so no notifier is posted.
        Object parse = jsonParser.parse(str, AdResponse.class);
        if (parse != null) {
            AdResponseWrapper responseWrapper = new AdResponseWrapper(true, (AdResponse) parse);
            // An empty list skips AdProcessor entirely and is reported only through
            // EmptyAdNotifier.
            if (CollectionUtils.isEmpty(responseWrapper.getAd().getList())) {
                ToastUtils.post(new EmptyAdNotifier(this, responseWrapper));
                return;
            }
            Advert ad = AdProcessor.INSTANCE.process(requestContext, responseWrapper).getAd();
            ToastUtils.post(new AdCallbackNotifier(this, ad));
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public AdLoader(AdView adView, AdDataListener adDataListener, String str, Function1 function1) {
        this.adView = adView;
        this.listener = adDataListener;
        this.responseJson = str;
        this.callback = function1;
    }

    @Override
    public Object call() {
        loadAd();
        return Unit.INSTANCE;
    }
}
