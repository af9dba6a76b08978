/*
 * Opens fixed promotional H5 pages from a given Context. The discount activity page alone is built
 * per call, with the caller's activity id appended to its query string, and is shown in
 * AutoRefreshH5Activity through an HtmlExtra. Every other method hands a constant URL to
 * PageNavigator, so those destinations cannot change at run time.
 */
package cn.callalin.android.mars.refactor.business.microschool

import android.content.Context
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.utils.PageNavigator

/**
@Description H5页面跳转
 */
object H5PageLauncher {

    fun openDiscountActivity(context: Context, activityId: Long) {
        // The id is put into the query unencoded, so a Long such as 42 ends the URL with
        // activityId=42; the other parameters stay the same for every id.
        val url = "http://share.m.appshare.example/activity.appshare.example/jiakaobaodian-discount?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-discount&placeKey=jiakaobaodian-discount&activityId=$activityId"
        // Unlike the sibling methods, this page goes through AutoRefreshH5Activity rather than
        // PageNavigator.
        AutoRefreshH5Activity.start(context,
                HtmlExtra.Builder().setUrl(url).build()
        )
    }

    /**
     * Opens a static HTML page and takes no parameters.
     */
    fun openDiscountStaticPage(context: Context){
        PageNavigator.navigate(context, "http://share.m.appshare.example/activity.appshare.example/jiakaobaodian-discount/static-1.html")
    }

    fun openCzhbPage(context: Context){
        PageNavigator.navigate(context,
                "http://share.m.appshare.example/activity.appshare.example/jiakaobaodian-czhb?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-czhb&placeKey=jiakaobaodian-czhb")
    }

    fun openZsznPage(context: Context){
        PageNavigator.navigate(context,
                "http://share.m.appshare.example/activity.appshare.example/jiakaobaodian-zszn/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-zszn&placeKey=jiakaobaodian-zszn")
    }

    fun openJbgzPage(context: Context){
        PageNavigator.navigate(context,
                "http://share.m.appshare.example/activity.appshare.example/jiaolianbaodian-jbgz?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-jbgz&placeKey=jiaolianbaodian-jbgz")
    }

    fun openZsmpPage(context: Context){
        PageNavigator.navigate(context,
                "http://share.m.appshare.example/activity.appshare.example/jiaolianbaodian-zsmp?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-zsmp&placeKey=jiaolianbaodian-zsmp")
    }
}
