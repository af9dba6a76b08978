package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.discovery.GameClickListener;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;

/**
 * The discovery header's mini-game row: one entry a game, a click opens the game's link.
 */
public class GameView extends LinearLayout {

    public GameView(Context context) {
        super(context);
    }

    public void setEntity(HomeHeaderEntity entity) {
        removeAllViews();
        if (entity.games == null) {
            return;
        }
        for (int i = 0; i < entity.games.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(entity.games.get(i).title);
            item.setOnClickListener(new GameClickListener(this, entity, i));
            addView(item);
        }
    }
}
