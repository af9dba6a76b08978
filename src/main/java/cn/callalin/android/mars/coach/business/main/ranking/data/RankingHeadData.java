package cn.callalin.android.mars.coach.business.main.ranking.data;

import java.io.Serializable;

/**
 * The invite-student activity shown above the coach ranking; nothing reads its fields yet.
 */
public class RankingHeadData implements Serializable {
}
