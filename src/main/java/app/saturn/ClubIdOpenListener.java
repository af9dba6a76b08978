/*
 * Click handler that opens the club detail route for the id typed into an EditText, or shows a
 * toast when the field is blank.
 */
package app.saturn;

import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.activity.UrlRouter;

public final class ClubIdOpenListener implements View.OnClickListener {
    public final EditText clubId;

    public ClubIdOpenListener(EditText clubId) {
        this.clubId = clubId;
    }

    @Override
    public void onClick(View v) {
        // Trimming is used only for the blank check; the untrimmed text goes into the route,
        // spaces included.
        if (clubId.getText().toString().trim().length() == 0) {
            ToastUtils.showToast("别捣乱，赶紧输入id");
            return;
        }
        UrlRouter.navigate("mc-saturn://club-detail?id=" + clubId.getText().toString());
    }
}
