package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;

/** A car brand: its id, name, logo, the first letter of its name in pinyin, and whether it is hot. */
public class AscBrandEntity implements Serializable {
    /** The "all brands" choice. */
    public static final AscBrandEntity ALL = new AscBrandEntity(-1, "全部品牌");

    private long id;
    private String name;
    private String logoUrl;
    private String letter;
    private boolean hot;

    public AscBrandEntity() {
    }

    public AscBrandEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
