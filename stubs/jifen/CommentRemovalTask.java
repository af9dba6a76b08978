// Stand-in for the maker's points (jifen) service: told what a posted points event brought.
package jifen;

import cn.callalin.android.jifen.lib.data.JifenEventResult;

public interface CommentRemovalTask {

    void onEventResult(JifenEventResult result);

    void onError();
}
