/*
 * Parses a JSON string into a single App through fastjson's JSON.parseObject with an
 * AppTypeReference.
 */
package app.download;

import cn.callalin.android.moon.entity.App;

import com.alibaba.fastjson.JSON;

public class AppParser extends Parser<App> {

    @Override
    public App parse(String content) {
        return JSON.parseObject(content, new AppTypeReference(this));
    }
}
