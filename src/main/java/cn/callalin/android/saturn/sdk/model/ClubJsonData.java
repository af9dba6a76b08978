package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A channel (club) of the community: its name, logo and counts.
 */
public class ClubJsonData implements Serializable {
    private long clubId;
    private String name;
    private String logoUrl;
    private int memberCount;
    private int topicCount;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * A notice pinned on top of a channel: the topic it opens and its title.
     */
    public static class NoticeJsonData implements Serializable {
        private long topicId;
        private String title;

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
