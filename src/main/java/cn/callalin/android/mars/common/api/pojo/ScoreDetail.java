package cn.callalin.android.mars.common.api.pojo;

import java.io.Serializable;

/**
 * A school's score structure as its detail carries it; no screen reads its parts.
 */
public class ScoreDetail implements Serializable {
}
