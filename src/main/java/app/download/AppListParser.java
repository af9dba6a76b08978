/*
 * Parses a JSON string into a list of App objects by passing an AppListTypeReference built with
 * this parser to fastjson's JSON.parseObject.
 */
package app.download;

import cn.callalin.android.moon.entity.App;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class AppListParser extends Parser<List<App>> {

    @Override
    public List<App> parse(String content) {
        return JSON.parseObject(content, new AppListTypeReference(this));
    }
}
