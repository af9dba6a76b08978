package api;

/**
 * The comment library's API client, which its manager hands out (deprecated there).
 */
public class CommentApi extends ApiBaseRequest {
}
