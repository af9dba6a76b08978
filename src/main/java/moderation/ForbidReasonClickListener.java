/*
 * Second step of the delete-and-mute flow. It turns the chosen reason into the request pairs
 * (comment id, reason text, club id and page location), then asks for a mute length and passes the
 * pairs on to ForbidDaysClickListener.
 */
package moderation;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.ui.ListDialog;
import util.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class ForbidReasonClickListener implements ListDialog.ItemClickListener {
    public final ForbidMenuClickListener outer;
    public final List reasons;

    public ForbidReasonClickListener(ForbidMenuClickListener outer, List reasons) {
        this.outer = outer;
        this.reasons = reasons;
    }

    @Override
    public void onItemClicked(int position) {
        ListDialog.ItemData data = (ListDialog.ItemData) reasons.get(position);

        List pairList = new ArrayList<>();
        pairList.add(new NameValuePair("id", String.valueOf(outer.commentId)));
        pairList.add(new NameValuePair("reason", data.getText()));
        pairList.add(new NameValuePair("clubId", String.valueOf(outer.clubId)));
        pairList.add(outer.data.toNameValuePare());

        // These five rows, labelled 1, 3, 5 and 30 days and permanent, must stay in the same order
        // as the int array below, which holds the day counts actually sent.
        List<ListDialog.ItemData> timeList = new ArrayList<>();
        timeList.add(new ListDialog.ItemData("1天", SaturnR.color.saturn__topic_light_blue));
        timeList.add(new ListDialog.ItemData("3天", SaturnR.color.saturn__topic_light_blue));
        timeList.add(new ListDialog.ItemData("5天", SaturnR.color.saturn__topic_light_blue));
        timeList.add(new ListDialog.ItemData("30天", SaturnR.color.saturn__topic_light_blue));
        timeList.add(new ListDialog.ItemData("永久", SaturnR.color.saturn__topic_light_blue));
        ListDialog listDialog = new ListDialog(outer.activity, "请选择禁言时长", timeList);
        // -1 is the value the request carries for the permanent row.
        listDialog.setItemClickListener(new ForbidDaysClickListener(this, new int[]{1, 3, 5, 30, -1}, pairList));
        listDialog.show();
    }
}
