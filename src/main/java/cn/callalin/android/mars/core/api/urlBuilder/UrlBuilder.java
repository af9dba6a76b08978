/*
 * Assembles a URL string from the protocol, host, URI and parameter components of a Url value
 * object, with one builder step per component, each appending to the string held in url. The steps
 * are meant to run in director order, with protocol first because it sets the string anew instead
 * of appending to it. The base getUrl returns the object without running any step.
 */
package cn.callalin.android.mars.core.api.urlBuilder;

import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IBuilder;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IHost;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IParameter;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IProtocol;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IURI;
import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder implements IBuilder<Url> {

    protected Url url = null;


    protected UrlBuilder(){
        url = new Url();
    }

    public UrlBuilder(IProtocol protocol,IHost host,IURI iuri,IParameter parameter){
        url = new Url(protocol,host,iuri,parameter);
    }


    @Override
    public void appendProtocol() {
        String httpStr = "";
        // A missing protocol contributes the empty NONE prefix, so the later steps produce a
        // relative URL.
        if(url.getProtocol() == null){
            httpStr = IProtocol.Protocol.NONE.getValue();
        }else{
            httpStr = url.getProtocol().getProtocol().getValue();
        }
        url.setUrlString(httpStr);
    }

    @Override
    public void appendHost() {

        String hostStr = "";
        if(url.getHost() == null){
            hostStr = "";
        }else{
            hostStr = url.getHost().getHost();
        }

        // Hosts that are null, empty or at most two characters long add nothing.
        if(TextUtils.isEmpty(hostStr) || hostStr.length() <= 2)
            return;

        // Only one trailing slash is dropped, e.g. "abc/" becomes "abc", since the URI step adds
        // its own leading slash.
        boolean hasHostSlant = hostStr.lastIndexOf("/") == hostStr.length() - 1;

        if(hasHostSlant){
            hostStr = hostStr.substring(0,hostStr.length() - 1);
        }

        url.setUrlString(url + hostStr);
    }

    @Override
    public void appendUri() {
        String uriStr = null;
        // A missing URI component yields "/", while an empty URI string adds nothing.
        if(url.getURI() == null){
            uriStr = "/";
        }else{
            uriStr = url.getURI().getURIStr();
        }
        if(TextUtils.isEmpty(uriStr)){
            return;
        }
        final String URI_SEGMEMT = "/";
        boolean hasSlant = uriStr.indexOf(URI_SEGMEMT,0)==0 ? true:false;

        // A slash is added only if the URI does not start with one: "list" becomes "/list", "a/b"
        // becomes "/a/b".
        if(!hasSlant)
            uriStr = URI_SEGMEMT + uriStr;
        url.setUrlString(url + uriStr);
    }

    @Override
    public void appendParameters() {
        if(url.getParameter() != null && !url.getParameter().getParamsMap().isEmpty()){
            String paramStr = this.buildQueryString(url.getParameter().getParamsMap());
            String uri = url.getURI().getURIStr().trim();
            int len = uri.length();
            final String PARAMETER_SEGMENT = "?";
            final String MORE_PARAMETER_SEGMENT = "&";
            // The separator depends on the URI text alone: "list" gets "?a=1"; "list?x=1" (first
            // "?" not last, no trailing "&") gets "&a=1"; "list?" and "list?x=1&" get no
            // separator.
            if(uri.indexOf(PARAMETER_SEGMENT) == -1){
                paramStr = PARAMETER_SEGMENT + paramStr;
            }else if( uri.indexOf(PARAMETER_SEGMENT) != len-1 &&
                    uri.lastIndexOf(MORE_PARAMETER_SEGMENT) != --len){
                paramStr = MORE_PARAMETER_SEGMENT + paramStr;
            }
            url.setUrlString(url + paramStr);
        }else{
            // 没有参数时去掉末尾多余的?或&
            String str = url.toString();
            // Only a single trailing character is removed, e.g. "/list?" becomes "/list".
            if(!TextUtils.isEmpty(str) && (str.lastIndexOf("?") == str.length()-1
                    || str.lastIndexOf("&") == str.length()-1)){
                String urlStr = url.toString();
                url.setUrlString(urlStr.substring(0, urlStr.length() - 1));
            }
        }
    }

    /**
     * 将参数拼接为UTF-8编码的查询字符串，空值的参数被跳过
     * @param map
     * @return
     */
    protected final String buildQueryString(Map<String,String> map) {
        String paramStr = "";
        if(map != null){
            try{
                // Each non-empty value adds "&key=value" with only the value encoded, so keys must
                // already be URL-safe, and pairs follow the map's key order; e.g. {a:"x y", b:""}
                // builds "&a=x+y", returned as "a=x+y".
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    paramStr += (TextUtils.isEmpty(value) ? "" : "&" + key + "=" + URLEncoder.encode(value,"utf-8"));
                }
            }catch (UnsupportedEncodingException e){
                // On this exception the pairs gathered so far are still returned.
                LogUtils.d("默认替换",e);
            }

        }
        return !TextUtils.isEmpty(paramStr) ? paramStr.substring(1):paramStr;
    }

    @Override
    public Url getUrl() {
        return url;
    }

    /**
     * Because getUrl is virtual, a subclass that builds inside getUrl makes toString return the
     * finished string.
     */
    @Override
    public String toString() {
        return getUrl().toString();
    }
}
