package cn.callalin.android.saturn.core.model;

/**
 * A topic's car vote, as its vote presenters show it.
 */
public class CarVoteModel {
    private final CarVoteData caVoteData;

    public CarVoteModel(CarVoteData caVoteData) {
        this.caVoteData = caVoteData;
    }

    public CarVoteData getCaVoteData() {
        return caVoteData;
    }
}
