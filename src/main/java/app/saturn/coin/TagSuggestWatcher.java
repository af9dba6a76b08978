/*
 * Sends tag suggestion requests as typed text grows past 10, 25, 50 and 100 characters, with each
 * threshold firing at most once per watcher. Responses go to TagSuggestionCallback, which uses the
 * static accessors here to replace the tags it suggested last time.
 */
package app.saturn.coin;

import android.text.Editable;
import android.text.TextWatcher;

import cn.callalin.android.saturn.core.newly.search.data.http.model.TagSuggestionResponse;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.LinkedList;
import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;

import callback.DataCallback2;

import tagsuggest.TagSuggestRequestBuilder;

public class TagSuggestWatcher implements TextWatcher {

    public TagSuggestWatcher() {
        // Field initializers run before this constructor body, so thresholds already exists even
        // though it is declared below.
        thresholds.add(10);
        thresholds.add(25);
        thresholds.add(50);
        thresholds.add(100);
    }

    public static final int MAX_SUGGESTION_TAGS = 2;

    public DataCallback2<TagSuggestionResponse> requestCallback = new TagSuggestionCallback(this);

    public List<Integer> thresholds = new LinkedList<>();

    public List<TagDetailJsonData> selectedTags;

    public static List<TagDetailJsonData> getSelectedTags(TagSuggestWatcher watcher) {
        return watcher.selectedTags;
    }

    public static List<TagDetailJsonData> setSelectedTags(TagSuggestWatcher watcher, List<TagDetailJsonData> tags) {
        watcher.selectedTags = tags;
        return tags;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        if (CollectionUtils.isEmpty(thresholds)) {
            return;
        }
        // Only the first remaining threshold is checked per change. Pasting 60 characters sends
        // one request and drops 10. The next edit, still at 60 or more, drops 25 and sends again.
        if (length >= thresholds.get(0)) {
            new TagSuggestRequestBuilder().setContent(s.toString()).setDataCallback(requestCallback).build().send();
            thresholds.remove(0);
        }
    }


}
