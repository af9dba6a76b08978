package cn.callalin.android.core.pagecipher;

/**
 * What a shared pass-phrase opens: the page's URL and the name its opening is counted under.
 */
public class CipherModel {
    private String pageUrl;
    private String statisticsName;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getStatisticsName() {
        return statisticsName;
    }

    public void setStatisticsName(String statisticsName) {
        this.statisticsName = statisticsName;
    }
}
