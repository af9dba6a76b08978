package cn.callalin.drunkremind.android.lib.model.entity;

/** The city ranking section of a car's detail page: the car's place among the cars on sale. */
public class RankingItem {
    private String id;
    private Integer star;
    private int ranking;
    private int total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
