package cn.callalin.android.saturn.core.api.data.topic;

import java.io.Serializable;

/**
 * One car of a topic's car vote: the car, its price range in yuan and how many voted for it.
 */
public class CarVote implements Serializable {

    private long id;
    private long topicId;
    private long carId;
    private String carName;
    private String carLogo;
    private long carMinPrice;
    private long carMaxPrice;
    private int voteCount;

    public long getId() {
        return id;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public long getCarMinPrice() {
        return carMinPrice;
    }

    public long getCarMaxPrice() {
        return carMaxPrice;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }
}
