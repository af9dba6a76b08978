package cn.callalin.android.mars.coach.business.home.mvp.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One article of the coach's WeChat headlines: its texts, pictures, label and link; it travels to
 * the article page in the intent.
 */
public class WechatArticleItemModel implements BaseModel, Serializable {
    /**
     * ctrl value of an article that shows its label picture.
     */
    public static final int SHOW_LABEL = 1;

    public long id;
    public String title;
    public String author;
    public String createTime;
    public List<String> imagesUrl;
    public int ctrl;
    public String lableUrl;
    public String articleUrl;
    public int articleType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImagesUrl() {
        return imagesUrl;
    }

    public int getCtrl() {
        return ctrl;
    }

    public String getLableUrl() {
        return lableUrl;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public int getArticleType() {
        return articleType;
    }

    public enum ArticleType {
        WECHAT_HEADLINE_ARTICLE(1), WECHAT_AWARD_ARTICLE(2);

        public final int articleTypeValue;

        ArticleType(int articleTypeValue) {
            this.articleTypeValue = articleTypeValue;
        }
    }
}
