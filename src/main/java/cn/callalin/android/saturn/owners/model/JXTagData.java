package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * A tag of the featured (精选) feed's tag item, as the community API sends it.
 */
public class JXTagData implements Serializable {
}
