package cn.callalin.android.qichetoutiao.lib.entity;

import java.util.List;

/**
 * A we-media account as its tabbed page shows it: the we-media with the community clubs
 * (saturn) that its community tab opens.
 */
public class TordaRiaEntity2 extends TordaRiaEntity {
    public List<String> saturnClubs;
}
