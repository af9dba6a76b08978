/*
 * Handles a click on one mini-game entry of a header entity: it logs a fixed analytics event and
 * then opens the URL of the game at the stored position.
 */
package app.discovery;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.discovery.views.GameView;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

import navigation.ArticleNavigator;

public class GameClickListener implements View.OnClickListener {
    public final GameView gameView;
    public final HomeHeaderEntity entity;
    public final int position;

    public GameClickListener(GameView gameView, HomeHeaderEntity entity, int position) {
        this.gameView = gameView;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EventUtil.onEvent("发现-小游戏模块-内容点击总量");
        // position indexes entity.games and is fixed when the listener is built. The event is
        // logged first, so it is recorded even if this lookup throws.
        ArticleNavigator.openUrl(entity.games.get(position).url);
    }
}
