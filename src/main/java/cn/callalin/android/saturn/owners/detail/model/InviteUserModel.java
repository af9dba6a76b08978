package cn.callalin.android.saturn.owners.detail.model;

import java.io.Serializable;

/**
 * A user the community suggests inviting to answer a question, as the community API sends it.
 */
public class InviteUserModel implements Serializable {
}
