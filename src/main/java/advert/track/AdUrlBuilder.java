/*
 * Rewrites ad tracking URLs: buildUrl merges the URL's own non-empty query parameters with the
 * stored parameter lists, substitutes text tokens, and may sign the result. Every addParam call
 * goes through putParam into conditionalParams, which buildUrl applies only when the SDK config
 * enables the URL, while globalParams always apply. putParam first drops the first same-named
 * entry from both lists. appendParam queues literal replacements that run on the rebuilt URL
 * string. buildUrl adds a parameter itself, so each call changes the builder's state, and any
 * exception returns the input URL untouched.
 */
package advert.track;

import cn.callalin.android.core.utils.CollectionUtils;
import common.EncodeUtils;
import cn.callalin.android.core.utils.StringUtils;

import adsdk.AdSdkHolder;

import util.NameValuePair;

import android.net.Uri;
import android.support.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdUrlBuilder implements UrlBuilder {
    @Nullable
    public UrlSigner signer;

    /**
     * Parameters applied to every built URL. Here they come from addGlobalParams, which does not
     * remove earlier entries with the same name.
     */
    public final ArrayList<NameValuePair> globalParams = new ArrayList<>();

    /**
     * Parameters applied only when the config enables the URL. The constructor, addParam and
     * buildUrl all fill this list through putParam.
     */
    public final ArrayList<NameValuePair> conditionalParams = new ArrayList<>();

    /**
     * Name/value pairs used as plain-text search-and-replace on the finished URL, applied in
     * insertion order.
     */
    public final ArrayList<NameValuePair> appendedParams = new ArrayList<>();

    public AdUrlBuilder() {
        // The time is captured once at construction, so a reused builder sends the same timestamp
        // on every URL.
        addParam("currentAppTime", System.currentTimeMillis());
    }

    /**
     * Installs DefaultUrlSigner lazily, only when signing is needed and no signer was set.
     */
    private final void checkEnv() {
        if (signer == null) {
            signer = new DefaultUrlSigner();
        }
    }

    @NotNull
    @Override
    public String buildUrl(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // An empty URL returns unchanged before any builder state is modified.
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        // putParam replaces any earlier "adver" entry, so repeated calls keep one copy. Like every
        // addParam value, it is conditional.
        addParam("adver", 4);
        // LinkedHashMap keeps first-insertion order, and a later put on an existing key changes
        // only the value. For example, ?a=1&b=2 with global a=9 becomes a=9&b=2.
        Map<String, String> queryMap = new LinkedHashMap<>();
        try {
            Uri uri = Uri.parse(url);
            Intrinsics.checkNotNullExpressionValue(uri, "uri");
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            Iterator<String> iterator;
            String key;
            String value;
            if (queryParameterNames != null && (iterator = queryParameterNames.iterator()) != null) {
                while (iterator.hasNext()) {
                    key = iterator.next();
                    value = uri.getQueryParameter(key);
                    // Query parameters whose value is empty are dropped from the rebuilt URL.
                    if (StringUtils.isNotEmpty(value)) {
                        Intrinsics.checkNotNullExpressionValue(key, "it");
                        Intrinsics.checkNotNullExpressionValue(value, "value");
                        queryMap.put(key, value);
                    }
                }
            }
            for (NameValuePair it : this.globalParams) {
                if (StringUtils.isNotEmpty(it.getValue())) {
                    String name = it.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "it.name");
                    String value1 = it.getValue();
                    Intrinsics.checkNotNullExpressionValue(value1, "it.value");
                    queryMap.put(name, value1);
                }
            }
            // Conditional params are put after globals, so they win when both lists share a name.
            if (AdSdkHolder.INSTANCE.getConfig().isEnabled(url)) {
                for (NameValuePair it : this.conditionalParams) {
                    if (StringUtils.isNotEmpty(it.getValue())) {
                        String name = it.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "it.name");
                        String value1 = it.getValue();
                        Intrinsics.checkNotNullExpressionValue(value1, "it.value");
                        queryMap.put(name, value1);
                    }
                }
            }
            // Only scheme, authority and path are copied. The query is rebuilt from queryMap, and
            // Uri.Builder encodes its names and values.
            Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath());
            for (Map.Entry<String, String> it : queryMap.entrySet()) {
                uriBuilder.appendQueryParameter(it.getKey(), it.getValue());
            }
            String newUrl = uriBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(newUrl, "uriBuilder.toString()");
            // The replacement runs on the encoded string and hits every occurrence of the name
            // anywhere in the URL. For example, the pair ("__T__", "42") turns ...&ts=__T__ into
            // ...&ts=42.
            for (NameValuePair kv : this.appendedParams) {
                Intrinsics.checkNotNullExpressionValue(kv, "kv");
                String name = kv.getName();
                Intrinsics.checkNotNullExpressionValue(name, "kv.name");
                String value1 = kv.getValue();
                Intrinsics.checkNotNullExpressionValue(value1, "kv.value");
                newUrl = newUrl.replace(name, value1);
            }
            // The enable check is repeated on the rewritten URL, and signing uses a fixed literal
            // sign key.
            if (AdSdkHolder.INSTANCE.getConfig().isEnabled(newUrl)) {
                checkEnv();
                UrlSigner urlSigner = this.signer;
                if (urlSigner == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                newUrl = urlSigner.sign(newUrl, "ads.example");
            }
            return newUrl;
        } catch (Exception e) {
            return url;
        }
    }

    @Nullable
    public final UrlSigner getSigner() {
        return this.signer;
    }

    @NotNull
    public final AdUrlBuilder addGlobalParams(@NotNull List<? extends NameValuePair> keyValues) {
        Intrinsics.checkNotNullParameter(keyValues, "keyValues");
        if (CollectionUtils.isEmpty(keyValues)) {
            return this;
        }
        this.globalParams.addAll(keyValues);
        return this;
    }

    public final void setSigner(@Nullable UrlSigner urlSigner) {
        this.signer = urlSigner;
    }

    @NotNull
    public final AdUrlBuilder addParam(@NotNull String key, @NotNull Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        putParam(key, value, true);
        return this;
    }

    @NotNull
    public final AdUrlBuilder appendParam(@NotNull String key, @NotNull String value, boolean encode) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (StringUtils.isEmpty(key)) {
            return this;
        }
        String temp = value;
        if (encode) {
            temp = EncodeUtils.safeUrlEncode(temp, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(temp, "URIUtils.safeURLEncode(temp, \"UTF-8\")");
        }
        this.appendedParams.add(new NameValuePair(key, temp));
        return this;
    }

    // Default-argument form: bit 4 of mask makes encode default to true.
    public static AdUrlBuilder appendParam$default(AdUrlBuilder builder, String key, String value, boolean encode, int mask, Object marker) {
        if ((mask & 4) != 0) {
            encode = true;
        }
        return builder.appendParam(key, value, encode);
    }

    /**
     * An empty name or a null value does nothing. Otherwise it removes the first entry named name
     * from conditionalParams and from globalParams. It then adds the pair, using value.toString(),
     * to the list chosen by isConditional.
     */
    private final AdUrlBuilder putParam(String name, Object value, boolean isConditional) {
        if (StringUtils.isEmpty(name) || value == null) {
            return this;
        }
        Object obj;
        NameValuePair param;
        Iterator<NameValuePair> iterator = this.conditionalParams.iterator();
        while (true) {
            if (iterator.hasNext()) {
                obj = iterator.next();
                if (Intrinsics.areEqual(((NameValuePair) obj).getName(), name)) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        param = (NameValuePair) obj;
        if (param != null) {
            this.conditionalParams.remove(param);
        }
        Iterator<NameValuePair> iterator2 = this.globalParams.iterator();
        while (true) {
            if (iterator2.hasNext()) {
                obj = iterator2.next();
                if (Intrinsics.areEqual(((NameValuePair) obj).getName(), name)) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        param = (NameValuePair) obj;
        if (param != null) {
            this.globalParams.remove(param);
        }
        if (isConditional) {
            this.conditionalParams.add(new NameValuePair(name, value.toString()));
        } else {
            this.globalParams.add(new NameValuePair(name, value.toString()));
        }
        return this;
    }
}
