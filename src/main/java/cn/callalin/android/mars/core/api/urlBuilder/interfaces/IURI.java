package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

import java.io.Serializable;

/**
 * The path part of a URL.
 */
public interface IURI extends UrlBuilderMark, Serializable {

    String getURIStr();

    void setURI(String uri);
}
