package cn.callalin.android.saturn.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * The cars a topic puts to the vote, each with its votes, as the community sends them.
 */
public class CarVoteData implements Serializable {
    private List<Option> carVoteOptionList;

    public List<Option> getCarVoteOptionList() {
        return carVoteOptionList;
    }

    public void setCarVoteOptionList(List<Option> carVoteOptionList) {
        this.carVoteOptionList = carVoteOptionList;
    }

    public static class Option implements Serializable {
        private String carName;
        private int voteCount;

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }
    }
}
