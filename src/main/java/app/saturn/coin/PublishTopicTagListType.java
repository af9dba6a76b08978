/*
 * Carries the generic type List<PublishTopicTag>, so fastjson can parse a draft's system tags into
 * that list.
 */
package app.saturn.coin;

import cn.callalin.android.saturn.core.api.data.topic.PublishTopicTag;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public final class PublishTopicTagListType extends TypeReference<List<PublishTopicTag>> {}
