/*
 * The contract a director drives: four append steps that grow a Url, plus getUrl to read it.
 */
package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public interface IBuilder<T extends Url> extends UrlBuilderMark{

    T getUrl();

    void appendParameters();

    void appendProtocol();

    void appendHost();

    void appendUri();

}
