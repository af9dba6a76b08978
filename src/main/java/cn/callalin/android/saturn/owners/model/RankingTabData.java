package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * One place of a community ranking, as the community API sends it.
 */
public class RankingTabData implements Serializable {
}
