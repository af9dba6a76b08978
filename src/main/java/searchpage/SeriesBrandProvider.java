package searchpage;

/**
 * A search screen that narrows its searches to a car series and brand (-1: none).
 */
public interface SeriesBrandProvider {
    long getSeriesId();

    long getBrandId();

    void setSeriesAndBrand(long seriesId, long brandId);
}
