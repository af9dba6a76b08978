package common;

import advert.track.DefaultUrlSigner;

/** Signs a URL with the given key, as the API's URLs are signed (see DefaultUrlSigner). */
public final class UrlSigner {

    private UrlSigner() {
    }

    public static String sign(String url, String signKey) {
        return new DefaultUrlSigner().sign(url, signKey);
    }
}
