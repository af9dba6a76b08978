// Replacement of an obfuscated HTTP URL class of outside code, as the web bridge calls it (parse,
// newBuilder, a builder that adds query parameters, build); it hands on to okhttp3.HttpUrl.
package Xx;

import okhttp3.HttpUrl;

public final class G_2 {
    private final HttpUrl url;

    private G_2(HttpUrl url) {
        this.url = url;
    }

    /** The URL, or null when the text is no http(s) URL. */
    public static G_2 parse(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? null : new G_2(parsed);
    }

    public a_2 newBuilder() {
        return new a_2(url.newBuilder());
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class a_2 {
        private final HttpUrl.Builder builder;

        a_2(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        /** Adds a query parameter, encoding name and value. */
        public a_2 Oc(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public G_2 build() {
            return new G_2(builder.build());
        }
    }
}
