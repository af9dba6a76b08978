package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * One link of a community subject tab, as the community API sends it.
 */
public class ActionLink implements Serializable {
}
