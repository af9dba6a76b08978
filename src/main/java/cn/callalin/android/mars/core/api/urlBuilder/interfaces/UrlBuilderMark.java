package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

/**
 * Marker interface shared by the URL builder types.
 */
public interface UrlBuilderMark {
}
