package app.selectcar;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a reply to a car vote gives for the car: those the writer ticks among the common
 * ones, which go before the typed text.
 */
public class ReplyPresenter {
    public final ReplyView view;
    public final String[] reasons;
    public final boolean[] checked;
    public final List<ReasonItem> selected = new ArrayList<>();

    public ReplyPresenter(ReplyView view, String[] reasons) {
        this.view = view;
        this.reasons = reasons;
        this.checked = new boolean[reasons.length];
    }

    /** Takes the ticked reasons and hands them to the page. */
    public void applyChecked() {
        selected.clear();
        for (int i = 0; i < reasons.length; i++) {
            if (checked[i]) {
                selected.add(new ReasonItem(reasons[i]));
            }
        }
        view.onReasonsLoaded(selected);
    }

    public int getReasonCount() {
        return selected.size();
    }

    /** The ticked reasons, one "#reason#" each, or an empty text. */
    public String getExtraText() {
        StringBuilder text = new StringBuilder();
        for (ReasonItem item : selected) {
            text.append('#').append(item.reason).append("# ");
        }
        return text.toString();
    }

    public interface ReplyView {
        void onReasonsLoaded(List<ReasonItem> reasonItems);
    }

    public static class ReasonItem {
        public final String reason;

        public ReasonItem(String reason) {
            this.reason = reason;
        }
    }
}
