/*
 * TagKeyTask for a TagSubscribeFragment that appends two keys for each tag detail: the tag id,
 * then the tag type, both as decimal strings. For example, id 42 and type 3 add "42" and then "3".
 */
package saturn.ask;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.List;

import tagkey.TagKeyTask;

public class TagKeyListBuilder extends TagKeyTask {

    public final TagSubscribeFragment fragment;

    public TagKeyListBuilder(TagSubscribeFragment fragment, long tagId) {
        super(tagId);
        this.fragment = fragment;
    }

    @Override
    public void appendTagKeys(List<String> tagKeyList, TagDetailJsonData tagDetailJsonData) {
        tagKeyList.add(String.valueOf(tagDetailJsonData.getTagId()));
        tagKeyList.add(String.valueOf(tagDetailJsonData.getTagType()));
    }
}
