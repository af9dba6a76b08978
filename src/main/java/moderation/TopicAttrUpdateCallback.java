/*
 * Keeps the local topic data in step after a successful recommend-manage action. It sets bit 64 in
 * the attr when the listener's enable is true and clears it otherwise; failures change nothing.
 */
package moderation;

import app.saturn.AskTypeChecker;

public class TopicAttrUpdateCallback implements RecommendManageAction.ResultCallback {

    public final TopicAttrClickListener outer;

    public TopicAttrUpdateCallback(TopicAttrClickListener topicAttrClickListener) {
        this.outer = topicAttrClickListener;
    }

    @Override
    public void onSuccess() {
        if (outer.enable) {
            outer.holder.topicData.setAttr(AskTypeChecker.setFlag(outer.holder.topicData.getAttr(), 64));
        } else {
            outer.holder.topicData.setAttr(AskTypeChecker.clearFlag(outer.holder.topicData.getAttr(), 64));
        }
    }

    @Override
    public void onFail() {

    }

}
