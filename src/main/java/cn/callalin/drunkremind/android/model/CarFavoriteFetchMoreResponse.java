/*
 * Page of car favorite results that copies the cursor, has-more flag, list and page count from a
 * plain FetchResult and adds two optional Integer fields, rangeType and divide, which stay null
 * until their setters are called.
 */
package cn.callalin.drunkremind.android.model;

import fetch.FetchResult;

public class CarFavoriteFetchMoreResponse extends FetchResult<CarInfo> {
    public Integer rangeType;
    public Integer divide;

    public CarFavoriteFetchMoreResponse(FetchResult<CarInfo> rawFetchResult) {
        setCursor(rawFetchResult.getCursor());
        setHasMore(rawFetchResult.isHasMore());
        setList(rawFetchResult.getList());
        setPageCount(rawFetchResult.getPageCount());
    }

    public Integer getDivide() {
        return divide;
    }

    public Integer getRangeType() {
        return rangeType;
    }

    public void setDivide(Integer divide) {
        this.divide = divide;
    }

    public void setRangeType(Integer rangeType) {
        this.rangeType = rangeType;
    }
}
