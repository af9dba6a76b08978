/*
 * Shows a ranking row on the home page and exposes its avatar, medal, rank, name, score, info,
 * action and a block of the coach's own figures through getters. It also draws a light one-pixel
 * line under itself. Every child view is found once in onFinishInflate, and the divider is painted
 * in onDraw over the row's measured size.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class HomeMyRankItemView extends LinearLayout implements BaseView {
    private CallalinCircleImageView avatar;
    private ImageView medal;
    private ImageView myRank;
    private LinearLayout myInfo;
    private TextView action;
    private TextView fen;
    private TextView info;
    private TextView myDianpingCount;
    private TextView myScore;
    private TextView myStudentCount;
    private TextView name;
    private TextView rank;
    private TextView score;

    public HomeMyRankItemView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; turning that off lets the divider be painted. Both
        // constructors do this, so it holds however the row is created.
        setWillNotDraw(false);
    }

    public HomeMyRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rank = (TextView) findViewById(R.id.rank);
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        score = (TextView) findViewById(R.id.score);
        info = (TextView) findViewById(R.id.info);
        action = (TextView) findViewById(R.id.action);
        medal = (ImageView) findViewById(R.id.medal);
        fen = (TextView) findViewById(R.id.fen);
        myInfo = (LinearLayout) findViewById(R.id.my_info);
        myStudentCount = (TextView) findViewById(R.id.my_student_count);
        myDianpingCount = (TextView) findViewById(R.id.my_dianping_count);
        myScore = (TextView) findViewById(R.id.my_score);
        myRank = (ImageView) findViewById(R.id.my_rank_iv);
    }

    /**
     * Created on the first draw and reused for every later one, so onDraw allocates at most once.
     */
    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        // The divider is painted after the default drawing, so it sits on top. Its rectangle spans
        // the full measured width from height minus one to height in #eeeeee; e.g. a 120-pixel row
        // fills y 119 to 120.
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#eeeeee"));
        }
        // One-pixel divider along the bottom edge
        canvas.drawRect(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    public TextView getAction() {
        return action;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getInfo() {
        return info;
    }

    public TextView getName() {
        return name;
    }

    public TextView getRank() {
        return rank;
    }

    public TextView getFen() {
        return fen;
    }

    public TextView getScore() {
        return score;
    }

    public ImageView getMedal() {
        return medal;
    }

    public LinearLayout getMyInfo() {
        return myInfo;
    }

    public TextView getMyStudentCount() {
        return myStudentCount;
    }

    public TextView getMyDianpingCount() {
        return myDianpingCount;
    }

    public TextView getMyScore() {
        return myScore;
    }

    public ImageView getMyRank() {
        return myRank;
    }

    @Override
    public View getView() {
        return this;
    }
}
