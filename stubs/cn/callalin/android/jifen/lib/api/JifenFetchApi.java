// Stand-in for the maker's points (jifen) service client: the points server is not rebuilt and
// no points are earned (see JifenManager), so every page of the points history is empty.
package cn.callalin.android.jifen.lib.api;

import cn.callalin.android.jifen.lib.data.JifenHistoryList;

public class JifenFetchApi {

    public JifenHistoryList getJifenHistory(int page) {
        return new JifenHistoryList();
    }
}
