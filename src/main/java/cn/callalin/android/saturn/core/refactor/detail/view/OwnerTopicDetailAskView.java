package cn.callalin.android.saturn.core.refactor.detail.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question's own row on its page: the topic's row with, under its title, its asker, the
 * question's subject, the favourite switch and the invitation to answer (with its tip).
 */
public class OwnerTopicDetailAskView extends TopicDetailCommonView {
    public final TextView askerView;
    public final TextView subjectView;
    public final TextView favorView;
    public final TextView inviteView;
    public final TextView inviteTip;

    public OwnerTopicDetailAskView(Context context) {
        super(context);
        askerView = new TextView(context);
        subjectView = new TextView(context);
        subjectView.setText("查看主题");
        favorView = new TextView(context);
        inviteView = new TextView(context);
        inviteView.setText("邀请回答");
        inviteTip = new TextView(context);
        inviteTip.setText("邀请老司机来回答吧");
        LinearLayout bar = new LinearLayout(context);
        for (TextView item : new TextView[]{askerView, subjectView, favorView, inviteView, inviteTip}) {
            item.setPadding(0, 0, getPaddingLeft(), 0);
            bar.addView(item);
        }
        addView(bar, 1);
    }
}
