package cn.callalin.android.saturn.learn.choice.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.SaturnR;

/**
 * The two-sided topic of the learn-car choice page: each side's mark (shown once chosen) and vote
 * count, and the time left to vote (hours, minutes, seconds) or when the vote ended.
 */
public class ChoiceCallalinChatView extends LinearLayout implements PresenterView {
    private final SparseArray<View> cache = new SparseArray<>();

    public ChoiceCallalinChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout sides = new LinearLayout(context);
        sides.addView(text(SaturnR.ViewIds.agree_type, "已支持", GONE));
        sides.addView(text(SaturnR.ViewIds.agree_num, "0", VISIBLE));
        sides.addView(text(SaturnR.ViewIds.disapprove_type, "已反对", GONE));
        sides.addView(text(SaturnR.ViewIds.disapprove_num, "0", VISIBLE));
        addView(sides);
        LinearLayout timer = new LinearLayout(context);
        timer.setId(SaturnR.ViewIds.time_timer);
        timer.addView(text(SaturnR.ViewIds.zoneVipTimeHour, "00", VISIBLE));
        timer.addView(text(NO_ID, ":", VISIBLE));
        timer.addView(text(SaturnR.ViewIds.zoneVipTimeMinute, "00", VISIBLE));
        timer.addView(text(NO_ID, ":", VISIBLE));
        timer.addView(text(SaturnR.ViewIds.zoneVipTimeSecond, "00", VISIBLE));
        addView(timer);
        addView(text(SaturnR.ViewIds.time_desc, "", VISIBLE));
    }

    private TextView text(int id, String text, int visibility) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setVisibility(visibility);
        view.setPadding(8, 8, 8, 8);
        return view;
    }

    /** The child with the id, looked up once. */
    public View findCachedViewById(int id) {
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            cache.put(id, view);
        }
        return view;
    }

    @Override
    public View getView() {
        return this;
    }
}
