package fetch;

/**
 * What a paged list request sends: the cursor where the next page starts, null for the first page.
 */
public class FetchParams {

    public String cursor;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
