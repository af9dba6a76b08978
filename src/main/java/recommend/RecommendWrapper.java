package recommend;

/**
 * A recommended item with the product it recommends and whether it is marked hot.
 */
public class RecommendWrapper<T> {

    private final T data;
    private final String product;
    private final boolean hot;

    public RecommendWrapper(T data, String product, boolean hot) {
        this.data = data;
        this.product = product;
        this.hot = hot;
    }

    public T getData() {
        return data;
    }

    public String getProduct() {
        return product;
    }

    public boolean isHot() {
        return hot;
    }
}
