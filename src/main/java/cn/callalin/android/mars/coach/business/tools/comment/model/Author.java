package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

/**
 * The user who wrote a comment.
 */
public class Author implements Serializable {
    public String callalinId;
    public String nickname;
    public String avatar;
    /** "Male" or "Female" */
    public String gender;

    public String getCallalinId() {
        return callalinId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }
}
