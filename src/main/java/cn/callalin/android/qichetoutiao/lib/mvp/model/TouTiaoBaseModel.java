package cn.callalin.android.qichetoutiao.lib.mvp.model;

import java.io.Serializable;

/** The base of the news library's list items: what a news list page loads and shows. */
public class TouTiaoBaseModel implements Serializable {
}
